package com.zenrolio.foundation.layout;

import com.zenrolio.foundation.util.functions.Event;

/**
 * Each of the four regions is exposed as its own Event.
 */
public interface LayoutView extends LayoutNode {
    Event getHeader();
    Event getFooter();
    Event getBody();
    Event getOverlay();
}
