package com.zenrolio.foundation.ads.control;

import com.zenrolio.foundation.util.functions.Event;

/**
 * Exposes the collapsed, expanded, failed and loaded events that listeners subscribe to.
 */
public interface AdEventSource {
    Event getCollapsedEvents();

    Event getExpandedEvents();

    Event getFailedEvents();

    Event getLoadedEvents();
}
