package com.zenrolio.foundation.android.advertising.units;

import com.zenrolio.foundation.advertising.configuration.AdConfig;
import com.zenrolio.foundation.ads.control.AdController;
import com.zenrolio.foundation.ads.control.AdControllerFactory;
import com.zenrolio.foundation.advertising.mediation.EventSource;
import com.zenrolio.foundation.layout.ElementFactory;

import com.zenrolio.foundation.util.functions.EventArgs;
import com.zenrolio.foundation.util.functions.EventHandler;

/**
 * Creates ad units by config and wraps each of them
 * in a closeable ad unit.
 */
public class AdUnitFactory implements AdControllerFactory {

    private final AdControllerFactory innerFactory;
    private final EventSource notifier;
    private final ElementFactory layoutProvider;

    public AdUnitFactory(AdControllerFactory innerFactory, 
            ElementFactory layoutProvider, EventSource notifier) {

        this.innerFactory = innerFactory;
        this.layoutProvider = layoutProvider;
        this.notifier = notifier;
    }

    @Override
    public AdController createController(AdConfig config) {

        // A null from the inner factory is passed on as null, because CloseableAdUnit reads the ad
        // view's layout params at once.
        AdController pureAdUnit = innerFactory.createController(config);
        if (pureAdUnit == null) {
            return null;
        }
        final CloseableAdUnit unit = new CloseableAdUnit(pureAdUnit, layoutProvider);
        unit.getDismissEvent().add(new EventHandler() {
            @Override
            public void handle(Object sender, Object args) {
                // The sender is the closeable wrapper, the same object createController returns,
                // not the inner unit.
                notifier.getEvents().raise(unit, EventArgs.EMPTY);
            }
        });
        return unit;
    }
}
