package com.zenrolio.foundation.ads.control;

import com.zenrolio.foundation.util.functions.Event;

/**
 * Holds one Event per kind of ad notification. The fields are final, so each getter always returns
 * the same instance and subscriptions survive for the hub's lifetime.
 */
public abstract class AdEventHub implements AdEventSource {
    private final Event loadEvents = new Event();
    private final Event showEvents = new Event();
    private final Event otherEvents = new Event();
    private final Event closeEvents = new Event();
    private final Event clickEvents = new Event();

    protected AdEventHub() {
    }

    @Override
    public Event getLoadEvents() {
        return this.loadEvents;
    }

    @Override
    public Event getShowEvents() {
        return this.showEvents;
    }

    @Override
    public Event getCloseEvents() {
        return this.closeEvents;
    }

    @Override
    public Event getClickEvents() {
        return this.clickEvents;
    }
}
