package com.zenrolio.foundation.layout;

import com.zenrolio.foundation.layout.elements.Invalidator;

/**
 * Each of the four regions is exposed as its own Invalidator.
 */
public interface LayoutView extends LayoutNode {
    Invalidator getHeader();
    Invalidator getFooter();
    Invalidator getBody();
    Invalidator getOverlay();
}
