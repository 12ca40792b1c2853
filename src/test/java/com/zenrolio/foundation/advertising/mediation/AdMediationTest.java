/*
 * Checks the ad waterfall. setUp registers the three networks' factories and builds an
 * AdSequencer. Its listener records each ad event as "event unit", and its loaded event is
 * counted. It then adds the AdMob, Millennial and Amazon units in that order, so the order of the
 * addUnit calls is the order in which requests are tried. Each test sets the static failRequests
 * flags on the SDK view classes to make chosen networks fail, calls requestAd, and drains the main
 * looper so the outcome is settled before the asserts. tearDown clears the flags.
 */
package com.zenrolio.foundation.advertising.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.amazon.device.ads.AdLayout;
import com.google.ads.AdView;
import com.millennialmedia.android.MMAdView;
import com.zenrolio.foundation.ads.control.AdController;
import com.zenrolio.foundation.advertising.MainThreadListener;
import com.zenrolio.foundation.advertising.admob.AdMobBannerFactory;
import com.zenrolio.foundation.advertising.admob.AdMobRegistrar;
import com.zenrolio.foundation.advertising.amazon.AmazonBannerFactory;
import com.zenrolio.foundation.advertising.amazon.AmazonRegistrar;
import com.zenrolio.foundation.advertising.configuration.AdConfig;
import com.zenrolio.foundation.advertising.configuration.AdMobConfig;
import com.zenrolio.foundation.advertising.configuration.AmazonConfig;
import com.zenrolio.foundation.advertising.configuration.MillennialConfig;
import com.zenrolio.foundation.advertising.millennial.MillennialAdViewFactory;
import com.zenrolio.foundation.advertising.millennial.MillennialAdsRegistrar;
import com.zenrolio.foundation.layout.Size;
import com.zenrolio.foundation.util.functions.Action;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The waterfall over the ad networks' adapters and the stand-in SDK views: it requests the units
 * in order, falls through on a failure, and shows the first unit that loaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdMediationTest {
    /**
     * Ad events reported through notifyAdEvent, each as the event name, a space and the unit's
     * display name, e.g. "AdLoaded Amazon 320x50".
     */
    private final List<String> events = new ArrayList<String>();
    private Activity activity;
    private AdSequencer mediator;
    private AdUnitWrapper adMob;
    private AdUnitWrapper millennial;
    private AdUnitWrapper amazon;
    /**
     * How many times the sequencer's loaded event fired: one for a waterfall that found an ad,
     * zero when every unit failed.
     */
    private int loaded;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdMobRegistrar.register();
        MillennialAdsRegistrar.registerAdFactories();
        AmazonRegistrar.register();
        // AdListenerBase is given null; only notifyAdEvent is overridden, so the list keeps events
        // in the order they were reported.
        mediator = new AdSequencer(new AdListenerBase(null) {
            @Override
            protected void notifyAdEvent(String event, String unit) {
                events.add(event + " " + unit);
            }
        }, new MainThreadListener());
        mediator.getLoadedEvent().add(new Action() {
            @Override
            public void invoke() {
                loaded++;
            }
        });
        // Every controller is created for the same 320x50 space.
        Size space = new Size(320, 50);
        // createController gets a config with withSize(space) applied, while a second config
        // without it supplies the display name, show rate and timeout for the wrapper.
        adMob = addUnit(new AdMobBannerFactory(activity).createController(
                new AdMobConfig("admob-unit", AdMobConfig.BannerSize.BannerAd320x50).withSize(space)),
                new AdMobConfig("admob-unit", AdMobConfig.BannerSize.BannerAd320x50));
        // The same config object feeds the controller (through withSize) and the wrapper.
        MillennialConfig millennialConfig = new MillennialConfig("mm-apid", MillennialConfig.MillennialAdSize.SIZE_320x50);
        millennial = addUnit(new MillennialAdViewFactory(activity).createController(millennialConfig.withSize(space)),
                millennialConfig);
        AmazonConfig amazonConfig = new AmazonConfig("amazon-key", "amazon-app-key", AmazonConfig.AmazonAdSize.AD_SIZE_320x50);
        amazon = addUnit(new AmazonBannerFactory(activity).createController(amazonConfig.withSize(space)), amazonConfig);
    }

    @After
    public void tearDown() {
        // The flags are static, so a test that sets them would make requests fail in every later
        // test unless they are reset here.
        AdView.failRequests = false;
        MMAdView.failRequests = false;
        AdLayout.failRequests = false;
    }

    /**
     * Wraps a controller with the config's display name, show rate and timeout and appends it to
     * the sequencer, so call order decides which unit is tried first.
     */
    private AdUnitWrapper addUnit(AdController controller, AdConfig config) {
        // As AdMediatorView.addAdUnit wraps each controller.
        AdUnitWrapper unit = new AdUnitWrapper(controller, config.getDisplayName(), config.getShowRate(),
                config.getTimeoutSeconds());
        mediator.addAdUnit(unit);
        return unit;
    }

    @Test
    public void picksTheFirstNetworkThatLoads() {
        // The outcome of requestAd is only checked after idle() has run all main-looper work that
        // is due.
        mediator.requestAd();
        shadowOf(Looper.getMainLooper()).idle();

        // AdMob, the first unit, loads, so the waterfall stops there: Millennial is neither ready
        // nor requesting and Amazon is not requesting.
        assertEquals(1, loaded);
        assertTrue(adMob.isReady());
        assertFalse(millennial.isReady());
        assertFalse(millennial.isRequesting());
        assertFalse(amazon.isRequesting());
    }

    @Test
    public void fallsThroughToTheNextNetworkWhenOneFails() {
        // AdMob and Millennial fail, so the request falls through both to Amazon, the third unit.
        AdView.failRequests = true;
        MMAdView.failRequests = true;
        mediator.requestAd();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, loaded);
        assertFalse(adMob.isReady());
        assertFalse(millennial.isReady());
        assertTrue(amazon.isReady());
        // After displayAd the listener has seen exactly one event, AdLoaded for the Amazon unit,
        // so the two failed attempts reported nothing through notifyAdEvent.
        mediator.displayAd();
        assertEquals("[AdLoaded Amazon 320x50]", events.toString());
    }

    @Test
    public void raisesNothingWhenEveryNetworkFails() {
        AdView.failRequests = true;
        MMAdView.failRequests = true;
        AdLayout.failRequests = true;
        mediator.requestAd();
        shadowOf(Looper.getMainLooper()).idle();

        // With all three networks failing, the loaded event never fires and no unit is left ready.
        assertEquals(0, loaded);
        assertFalse(adMob.isReady());
        assertFalse(millennial.isReady());
        assertFalse(amazon.isReady());
    }
}
