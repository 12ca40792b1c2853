package com.zenrolio.foundation.ads.control;

import com.zenrolio.foundation.advertising.configuration.AdConfig;
import com.zenrolio.foundation.advertising.mediation.AdHost;

/**
 * Decorates another factory so that hides and shows on each controller are reported
 * to the AdHost.
 */
public class TrackingAdFactory implements AdControllerFactory {
    private final AdControllerFactory factory;
    private final AdHost tracker;

    public TrackingAdFactory(AdControllerFactory factory, AdHost tracker) {
        this.factory = factory;
        this.tracker = tracker;
    }

    @Override
    public AdController createController(AdConfig adUnit) {
        // A null inner result is passed on as null; anything else is wrapped.
        final AdController result = this.factory.createController(adUnit);
        if (result == null) {
            return null;
        }
        // Hide and show requests go to the tracker instead of the wrapped controller
        return new AdControllerWrapper(result) {
            @Override
            public void hide(boolean quickly) {
                // The inner controller, not the wrapper, is handed to the tracker, so the tracker
                // sees the object the inner factory made.
                tracker.hideAnimated(result, quickly);
            }

            @Override
            public void show() {
                tracker.showAnimated(result);
            }
        };
    }
}
