/*
 * Controls one ad: requesting or aborting it, showing or hiding it, and exposing its view and
 * events.
 */
package com.zenrolio.foundation.ads.control;

import com.zenrolio.foundation.layout.LayoutNode;

public interface AdController {
    void abortRequest();

    void hide(boolean quickly);

    void requestAd();

    void show();

    AdEventSource getEvents();

    LayoutNode getView();

    boolean isShowing();
}
