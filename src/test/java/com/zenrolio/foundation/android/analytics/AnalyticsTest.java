/*
 * Checks that the app's ad events and errors reach the installed analytics loggers. setUp
 * initialises the platform and clears the recorded FlurryAgent events and EasyTracker hits. It
 * then installs a composite of a Flurry and a Google Analytics logger and starts a session.
 * Finally it builds an AdEventReporter over the platform's services and a proxy AdController. The
 * tests raise the proxy's two events by hand to change the gallery state sent with each ad event,
 * then read the recorded lists.
 */
package com.zenrolio.foundation.android.analytics;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;
import com.zenrolio.calculator.analytics.AdEventReporter;
import com.zenrolio.foundation.binding.core.AdController;
import com.zenrolio.foundation.logging.Logger;
import com.zenrolio.foundation.logging2.Platform;
import com.zenrolio.foundation.time.SystemTimestampSource;
import com.zenrolio.foundation.util.functions.Event;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * The installed analytics loggers (Flurry and Google Analytics behind the composite the platform
 * hands out) receive the app's ad events with their parameters, and its exceptions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsTest {
    private final Event screenShown = new Event();
    private final Event screenFailed = new Event();
    private Activity activity;
    private Logger analytics;
    private AdEventReporter reporter;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Platform.initialize(SystemTimestampSource.INSTANCE);
        // Cleared so that each test's asserts see only the events and hits it produced.
        FlurryAgent.events.clear();
        EasyTracker.getInstance(activity).hits.clear();
        CompositeLogger.install(new FlurryLogger("flurry-key"), new GoogleAnalyticsLogger());
        analytics = Platform.getInstance().getServices();
        analytics.startSession(activity);
        // The proxy answers getLoadedEvent and getFailedEvent with the two test events, canBind
        // with true, and every other method with false.
        AdController screens = (AdController) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { AdController.class }, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getName().equals("getLoadedEvent")) {
                            return screenShown;
                        } else if (method.getName().equals("getFailedEvent")) {
                            return screenFailed;
                        }
                        return method.getName().equals("canBind");
                    }
                });
        reporter = new AdEventReporter(analytics, screens);
    }

    @Test
    public void adEventsReachFlurryWithTheUnitAndGalleryState() {
        reporter.initAds();
        reporter.onAdLoaded("AdMob Banner");
        // AdLoaded reports GalleryDisplayed=false; raising screenShown makes AdExpanded report
        // true, and raising screenFailed turns it back to false for AdSoftTimeout.
        screenShown.raise(this);
        reporter.onAdExpanded("AdMob Banner");
        screenFailed.raise(this);
        reporter.onAdSoftTimeout("Amazon 320x50");

        assertEquals("[InitializeAds, AdLoaded {GalleryDisplayed=false, UnitId=AdMob Banner},"
                + " AdExpanded {GalleryDisplayed=true, UnitId=AdMob Banner},"
                + " AdSoftTimeout {GalleryDisplayed=false, UnitId=Amazon 320x50}]", FlurryAgent.events.toString());
        // These ad events go to Flurry only; Google Analytics records no hit for them.
        assertEquals(0, EasyTracker.getInstance(activity).hits.size());
    }

    @Test
    public void adErrorsReachBothLoggers() {
        // An error reaches both loggers: Flurry records just the event name, Google Analytics one
        // hit marked fatal.
        reporter.onAdError("MainThreadException", new IllegalStateException("ad view crashed"));

        assertEquals("[MainThreadException]", FlurryAgent.events.toString());
        assertEquals(1, EasyTracker.getInstance(activity).hits.size());
        assertEquals("true", EasyTracker.getInstance(activity).hits.get(0).get("fatal"));
    }
}
