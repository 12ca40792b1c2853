package com.zenrolio.foundation.ads.control;

import com.zenrolio.foundation.layout.LayoutNode;

/**
 * Operations on a single ad placement. getView supplies the layout node that hosts it.
 */
public interface AdController {
    void load();

    void setVisible(boolean visibility);

    void show();

    void hide();

    AdEventSource getEvents();

    LayoutNode getView();

    boolean isLoaded();
}
