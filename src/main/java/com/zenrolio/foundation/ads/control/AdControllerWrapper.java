package com.zenrolio.foundation.ads.control;

import com.zenrolio.foundation.layout.LayoutNode;

/**
 * Passes every call to the wrapped controller unchanged. Subclasses override single methods to
 * intercept them, as TrackingAdFactory does for hide and show.
 */
public class AdControllerWrapper implements AdController {
    private final AdController adController;

    public AdControllerWrapper(AdController adController) {
        this.adController = adController;
    }

    @Override
    public void requestAd() {
        this.adController.requestAd();
    }

    @Override
    public void abortRequest() {
        this.adController.abortRequest();
    }

    @Override
    public void hide(boolean quickly) {
        this.adController.hide(quickly);
    }

    @Override
    public void show() {
        this.adController.show();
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
    public boolean isShowing() {
        return this.adController.isShowing();
    }
}
