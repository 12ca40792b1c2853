package com.zenrolio.foundation.ads.control;

import com.zenrolio.foundation.layout.LayoutNode;

/**
 * Passes every call to the wrapped controller unchanged. Subclasses override single methods to
 * intercept them, as TrackingAdFactory does for setVisible and hide.
 */
public class AdControllerWrapper implements AdController {
    private final AdController adController;

    public AdControllerWrapper(AdController adController) {
        this.adController = adController;
    }

    @Override
    public void show() {
        this.adController.show();
    }

    @Override
    public void load() {
        this.adController.load();
    }

    @Override
    public void setVisible(boolean visible) {
        this.adController.setVisible(visible);
    }

    @Override
    public void hide() {
        this.adController.hide();
    }

    @Override
    public AdEventSource getEvents() {
        return this.adController.getEvents();
    }

    @Override
    public LayoutNode getView() {
        return this.adController.getView();
    }

    @Override
    public boolean isLoaded() {
        return this.adController.isLoaded();
    }
}
