package com.zenrolio.foundation.ads.control;

import com.zenrolio.foundation.util.functions.Event;

/**
 * Exposes the load, show, close and click events that listeners subscribe to.
 */
public interface AdEventSource {
    Event getLoadEvents();

    Event getShowEvents();

    Event getCloseEvents();

    Event getClickEvents();
}
