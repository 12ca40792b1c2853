/*
 * Runs the ad sequencer against a real mediator holding one AdMob banner unit, with every other
 * collaborator replaced by a proxy or a local event. The mediator's listener appends each ad event
 * name to events. The banner control proxy records its method names in bannerCalls. The fields
 * themeShowsAds and offerAvailable are read at each proxy call, so a test can flip them before
 * raising themeChanged, purchased or adClosed. Time moves only through idleSeconds, which advances
 * the paused main looper, so every expected visibility and event list is tied to an exact number
 * of simulated seconds.
 */
package com.zenrolio.calculator.artfulads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.zenrolio.calculator.themes.ValueProvider;
import com.zenrolio.calculator.themes2.Theme;
import com.zenrolio.calculator.themes2.ThemeSelector;
import com.zenrolio.foundation.advertising.MainThreadListener;
import com.zenrolio.foundation.advertising.admob.AdMobBannerFactory;
import com.zenrolio.foundation.advertising.admob.AdMobRegistrar;
import com.zenrolio.foundation.advertising.configuration.AdMobConfig;
import com.zenrolio.foundation.advertising.mediation.AdControl;
import com.zenrolio.foundation.advertising.mediation.AdListenerBase;
import com.zenrolio.foundation.advertising.mediation.AdSequencer;
import com.zenrolio.foundation.advertising.mediation.AdUnitWrapper;
import com.zenrolio.foundation.advertising.mediation.EventHolder;
import com.zenrolio.foundation.ads.control.AdController;
import com.zenrolio.foundation.layout.Size;
import com.zenrolio.foundation.rating.billing.BillingClient;
import com.zenrolio.foundation.rating.billing.StoreHolder;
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
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The ad cycle over the real waterfall and an AdMob unit: wait 10 s, request, show from 15 s,
 * hide at 45 s; a purchase or a theme without ads stops it; closing an ad leads to the remove-ads
 * upsell when an offer exists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ArtfulAdSequencerTest {
    /**
     * Ad event names reported by the mediator, in the order they arrive.
     */
    private final List<String> events = new ArrayList<String>();
    /**
     * Method names called on the banner control proxy, apart from getLifecycle.
     */
    private final List<String> bannerCalls = new ArrayList<String>();
    private final Event themeChanged = new Event();
    private final Event purchased = new Event();
    private final EventHolder adClosed = new EventHolder();
    /**
     * The theme proxy's isBuiltin answer; true keeps ads on.
     */
    private boolean themeShowsAds = true;
    /**
     * The billing proxy's hasPurchases answer; it decides whether closing an ad leads to the
     * upsell.
     */
    private boolean offerAvailable;
    private View adView;
    private ArtfulAdSequencer sequencer;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdMobRegistrar.register();
        AdSequencer mediator = new AdSequencer(new AdListenerBase(null) {
            @Override
            protected void notifyAdEvent(String event, String unit) {
                events.add(event);
            }
        }, new MainThreadListener());
        AdController adMob = new AdMobBannerFactory(activity).createController(
                new AdMobConfig("admob-unit", AdMobConfig.BannerSize.BannerAd320x50).withSize(new Size(320, 50)));
        // The AdMob view is taken from the controller's view tag; its visibility is what the tests
        // check.
        adView = (View) adMob.getView().getTag();
        mediator.addAdUnit(new AdUnitWrapper(adMob, "AdMob Banner", 1.0f, 15));

        final Theme theme = answering(Theme.class, new Answer() {
            @Override
            public Object answer(String method) {
                // The field is read at each call, so a later change to themeShowsAds changes the
                // answer without rebuilding the theme.
                return method.equals("isBuiltin") ? themeShowsAds : null;
            }
        });
        sequencer = new ArtfulAdSequencer(mediator, new MainThreadListener(),
                answering(BillingClient.class, new Answer() {
                    @Override
                    public Object answer(String method) {
                        return method.equals("hasPurchases") ? offerAvailable : null;
                    }
                }),
                answering(com.zenrolio.foundation.binding.core.AdController.class, new Answer() {
                    @Override
                    public Object answer(String method) {
                        // Each call returns a new Event, so a handler added through one call is
                        // never reached through another.
                        return method.equals("getLoadedEvent") ? new Event() : null;
                    }
                }),
                answering(AdControl.class, new Answer() {
                    @Override
                    public Object answer(String method) {
                        // The lifecycle is a fresh Event too, and it is left out of bannerCalls so
                        // the recorded sequence holds only banner actions.
                        if (method.equals("getLifecycle")) {
                            return new Event();
                        }
                        bannerCalls.add(method);
                        return null;
                    }
                }),
                adClosed,
                new ValueProvider() {
                    @Override
                    public Event getValue() {
                        return themeChanged;
                    }
                },
                answering(ThemeSelector.class, new Answer() {
                    @Override
                    public Object answer(String method) {
                        // Every ThemeSelector method answers the same theme proxy.
                        return theme;
                    }
                }),
                new StoreHolder() {
                    @Override
                    public Event getStore() {
                        return purchased;
                    }
                });
        // Drops whatever the mediator reported while the sequencer was being wired, so each test's
        // expected list covers only its own steps.
        events.clear();
    }

    @Test
    public void showsAnAdFrom15SecondsUntil45() {
        // After 14 seconds the ad is still hidden; one more second, at 15 in all, shows it and
        // reports exactly one AdLoaded.
        idleSeconds(14);
        assertEquals(View.INVISIBLE, adView.getVisibility());

        idleSeconds(1);
        assertEquals(View.VISIBLE, adView.getVisibility());
        assertEquals("[AdLoaded]", events.toString());

        // 15 + 30 = 45 seconds, when the ad is hidden again.
        idleSeconds(30);
        assertEquals(View.INVISIBLE, adView.getVisibility());
    }

    @Test
    public void aPurchaseStopsAdsForGood() {
        // The purchase is raised before resume, and even after resume 60 seconds pass with no ad
        // event, so resuming does not restart a stopped cycle.
        purchased.raise(this);
        sequencer.resume();
        idleSeconds(60);

        assertEquals(View.INVISIBLE, adView.getVisibility());
        assertEquals("[]", events.toString());
    }

    @Test
    public void aThemeWithoutAdsStopsThem() {
        themeShowsAds = false;
        // The theme change is raised after isBuiltin has turned false, so the sequencer reads the
        // new answer when it handles the event.
        themeChanged.raise(this, Boolean.TRUE);
        idleSeconds(60);

        assertEquals("[]", events.toString());
    }

    @Test
    public void closingAnAdLeadsToTheRemoveAdsUpsellWhenOffered() {
        offerAvailable = true;
        bannerCalls.clear();
        // With an offer, closing leads to the upsell banner. After 25 seconds only slideIn has
        // run, and by 33 seconds the countdown has started and the banner has slid out.
        adClosed.getEvents().raise(this);
        idleSeconds(25);
        assertEquals("[slideIn]", bannerCalls.toString());

        idleSeconds(8);
        assertEquals("[slideIn, startCountdown, slideOut]", bannerCalls.toString());
    }

    @Test
    public void closingAnAdWithoutAnOfferRestartsTheCycle() {
        idleSeconds(5);
        // Closing at 5 seconds restarts the wait from the close. At 5 + 14 = 19 seconds the ad is
        // still hidden, although 15 seconds from the start have passed. At 5 + 15 = 20 seconds the
        // load comes.
        adClosed.getEvents().raise(this);
        idleSeconds(14);
        assertEquals(View.INVISIBLE, adView.getVisibility());

        idleSeconds(1);
        assertEquals("[AdLoaded]", events.toString());
    }

    private static void idleSeconds(int seconds) {
        // idleFor moves the looper clock forward and runs every task that falls due within the
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private interface Answer {
        Object answer(String method);
    }

    private static <T> T answering(Class<T> type, final Answer answer) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                Object result = answer.answer(method.getName());
                // A null from a boolean method would make the proxy throw NullPointerException on
                // unboxing, so null becomes false there; other types pass null through.
                if (result == null && method.getReturnType() == boolean.class) {
                    return false;
                }
                return result;
            }
        }));
    }
}
