/*
 * Runs a timed ad cycle as a chain of PendingState steps, each scheduling the next through
 * schedule: wait 10 s, request an ad, and after 5 s reach the show step. The show step displays
 * the ad once it has loaded and queues the next wait 30 s later. An event on the EventSource hides
 * all ads. If the billing client then reports purchases, the remove-ads banner slides in, counts
 * down and slides out before the wait step; otherwise the wait step is scheduled at once. Resume,
 * the controller's loaded event, the banner's lifecycle event and theme-value changes on a builtin
 * theme schedule the wait step. A non-builtin theme, pause or the store event reset the cycle.
 */
package com.zenrolio.calculator.artfulads;

import com.zenrolio.calculator.themes.ThemeCatalogException;
import com.zenrolio.calculator.themes.ValueProvider;
import com.zenrolio.calculator.themes2.ThemeSelector;
import com.zenrolio.foundation.advertising.AdSequencer;
import com.zenrolio.foundation.advertising.mediation.AdControl;
import com.zenrolio.foundation.advertising.mediation.AdMediator;
import com.zenrolio.foundation.advertising.mediation.EventSource;
import com.zenrolio.foundation.binding.core.AdController;
import com.zenrolio.foundation.rating.billing.BillingClient;
import com.zenrolio.foundation.rating.billing.StoreHolder;
import com.zenrolio.foundation.util.logging.Logger;
import com.zenrolio.foundation.util.logging.LoggerFactory;
import com.zenrolio.foundation.util.event.listener.Listener;
import com.zenrolio.foundation.util.functions.Action;
import com.zenrolio.foundation.util.functions.EventHandler;
import com.zenrolio.foundation.util.functions.ValueAction;

public class ArtfulAdSequencer extends AdSequencer {
    private final AdMediator adScheduler;
    private final ThemeSelector themeChecker;
    private final AdControl removeAdsController;
    private static final Logger log = LoggerFactory.createLogger("ArtfulAdSequencer");
    /**
     * Handlers registered in the constructor read these fields only when they fire, so
     * showRemoveAdsTask and stopAdsTask, assigned after the handlers that use them, must be set
     * before those events arrive.
     */
    final PendingState waitBetweenAdsTask;
    final PendingState prepareNextAdTask;
    final PendingState showCurrentAdTask;
    private final PendingState showRemoveAdsTask;
    final PendingState countdownRemoveAdsTask;
    final PendingState hideRemoveAdsTask;
    private final PendingState stopAdsTask;
    /**
     * Set after displayAd so the same cycle never displays twice; only resetCycle clears it.
     */
    private boolean waitingForAd;
    /**
     * adCycleStarted is true from the show step until the next resetCycle. isAdLoaded is set by
     * the mediator's loaded event and cleared when the ad is displayed.
     */
    boolean adCycleStarted;
    private boolean isAdLoaded;

    public ArtfulAdSequencer(
            AdMediator adScheduler,
            Listener listener,
            BillingClient billingClient,
            AdController adController,
            AdControl removeAdsBanner,
            final EventSource adHandler,
            ValueProvider valueProvider,
            ThemeSelector themeSelector,
            StoreHolder storeHolder) {
        super(listener, log);
        removeAdsController = removeAdsBanner;
        this.adScheduler = adScheduler;
        themeChecker = themeSelector;
        valueProvider.getValue().add(new ValueAction<Boolean>() {
            @Override
            public void invoke(Boolean p) {
                // The Boolean decides whether a builtin theme schedules the wait step; a
                // non-builtin theme stops ads whatever its value.
                refreshAdsForTheme(p);
            }
        });

        // A loaded ad is only displayed if the cycle has already reached the show step; otherwise
        // displayAdIfReady waits for showCurrentAdTask.
        adScheduler.getLoadedEvent().add(new EventHandler() {
            @Override
            public void handle(Object sender, Object args) {
                log.info("Ad is ready.");
                isAdLoaded = true;
                displayAdIfReady();
            }
        });

        waitBetweenAdsTask = new PendingState("Wait between displaying ads") {
            @Override
            public void invoke() {
                // Clears the flags, hides ads and dismisses the banner before the next cycle
                // begins.
                resetCycle();
                // With the wait step at 0 s, prepare runs at 10 s, show at 15 s and the next wait
                // at 45 s, unless something reschedules it.
                schedule(prepareNextAdTask, 10000);
            }
        };

        prepareNextAdTask = new PendingState("Prepare next ad") {
            @Override
            public void invoke() {
                adScheduler.requestAd();
                // Gives the ad 5 s to load; if it loads later, the loaded event still displays it
                // while adCycleStarted is true.
                schedule(showCurrentAdTask, 5000);
            }
        };

        showCurrentAdTask = new PendingState("Show current ad") {
            @Override
            public void invoke() {
                adCycleStarted = true;
                schedule(waitBetweenAdsTask, 30000);
                // adCycleStarted is set first, so an ad that has already loaded is displayed
                // immediately.
                displayAdIfReady();
            }
        };

        adHandler.getEvents().add(new EventHandler() {
            @Override
            public void handle(Object sender, Object args) {
                adScheduler.hideAll(true);

                // With purchases, the banner appears 25 s later; it slides out at 32.9 s, and the
                // wait step follows 1 s after that.
                if (billingClient.hasPurchases()) {
                    schedule(showRemoveAdsTask, 25000);
                } else {
                    schedule(waitBetweenAdsTask, 0);
                }
            }
        });

        adController.getLoadedEvent().add(new EventHandler() {
            @Override
            public void handle(Object sender, Object args) {
                schedule(waitBetweenAdsTask, 0);
            }
        });

        storeHolder.getStore().add(new Action() {
            @Override
            public void invoke() {
                // Stops the cycle and then calls the base class's destroy.
                schedule(stopAdsTask, 0);
                destroy();
            }
        });

        removeAdsController.getLifecycle().add(new Action() {
            @Override
            public void invoke() {
                schedule(waitBetweenAdsTask, 0);
            }
        });

        showRemoveAdsTask = new PendingState("Show remove ads experience") {
            @Override
            public void invoke() {
                removeAdsController.slideIn();
                schedule(countdownRemoveAdsTask, 900);
            }
        };

        countdownRemoveAdsTask = new PendingState("Show remove ads countdown") {
            @Override
            public void invoke() {
                removeAdsController.startCountdown();
                // 7000 ms lets the banner's 6975 ms countdown finish before it slides out.
                schedule(hideRemoveAdsTask, 7000);
            }
        };

        hideRemoveAdsTask = new PendingState("Hide remove ads experience") {
            @Override
            public void invoke() {
                removeAdsController.slideOut();
                schedule(waitBetweenAdsTask, 1000);
            }
        };

        stopAdsTask = new PendingState("Stop ads showing") {
            @Override
            public void invoke() {
                resetCycle();
            }
        };

        // The first cycle is scheduled as soon as the sequencer is constructed.
        schedule(waitBetweenAdsTask, 0);
    }

    @Override
    public void resume() {
        super.resume();
        // Re-checks the theme on resume, scheduling the wait step only for a builtin theme.
        refreshAdsForTheme(true);
    }

    @Override
    public void pause() {
        // Hides ads and the banner before the base class pauses.
        resetCycle();
        super.pause();
    }

    private void refreshAdsForTheme(boolean showAdsAfter) {
        try {
            if (themeChecker.getTheme().isBuiltin()) {
                if (showAdsAfter) {
                    schedule(waitBetweenAdsTask, 0);
                }
            } else {
                schedule(stopAdsTask, 0);
            }
        } catch (ThemeCatalogException e) {
            // A failed theme check is only logged and leaves the cycle state as it was.
            ArtfulAdSequencer.log.error("Failed to check current theme!");
        }
    }

    /**
     * Clears waitingForAd and adCycleStarted but keeps isAdLoaded, so an ad loaded earlier is
     * displayed at the next cycle's show step.
     */
    final void resetCycle() {
        waitingForAd = false;
        adCycleStarted = false;
        adScheduler.hideAll(false);
        // slideOut only slides the banner out if it was shown, so calling it here when nothing is
        // up is harmless.
        removeAdsController.slideOut();
    }

    // Displays the prepared ad once the cycle has reached the show step and an ad has loaded.
    final void displayAdIfReady() {
        if (!waitingForAd && adCycleStarted && isAdLoaded) {
            adScheduler.displayAd();

            waitingForAd = true;
            isAdLoaded = false;
            // When getRemainingTime reports under 20000, the wait step is rescheduled 20000 ms
            // out; for example, 12 s remaining becomes 20 s.
            if (getRemainingTime() < 20000) {
                schedule(waitBetweenAdsTask, 20000);
            }
        }
    }
}
