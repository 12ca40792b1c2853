/*
 * Logs ad events with the unit id and a flag telling whether the latest ad load happened while the
 * controller could bind the gallery screen. The constructor subscribes to the controller's loaded
 * and failed events. A load sets the flag only when canBind returns true and leaves it unchanged
 * otherwise; a failure resets it. notifyAdEvent reads the flag each time it builds the parameters.
 */
package com.zenrolio.calculator.analytics;

import com.zenrolio.calculator.ratePrompt.ArtGalleryScreen;
import com.zenrolio.foundation.advertising.mediation.AdListenerBase;
import com.zenrolio.foundation.binding.core.AdController;
import com.zenrolio.foundation.logging.Logger;

import com.zenrolio.foundation.util.functions.EventHandler;

import java.util.HashMap;
import java.util.Map;

public class AdEventReporter extends AdListenerBase {
    /**
     * Starts false, so events logged before any load report "false".
     */
    private boolean galleryDisplayed = false;

    public AdEventReporter(Logger logger, AdController controller) {
        super(logger);
        controller.getLoadedEvent().add(new EventHandler() {
            @Override
            public void handle(Object sender, Object e) {
                if (controller.canBind(ArtGalleryScreen.class)) {
                    galleryDisplayed = true;
                }
            }
        });
        controller.getFailedEvent().add(new EventHandler() {
            @Override
            public void handle(Object sender, Object e) {
                galleryDisplayed = false;
            }
        });
    }

    @Override
    protected void notifyAdEvent(String eventOrNull, String str) {
        // A new map is built for every event, and both values are strings; the flag becomes "true"
        // or "false" through String.valueOf.
        Map params = new HashMap();
        params.put("UnitId", str);
        params.put("GalleryDisplayed", String.valueOf(this.galleryDisplayed));
        this.logger.logEventWithParams(eventOrNull, params);
    }
}
