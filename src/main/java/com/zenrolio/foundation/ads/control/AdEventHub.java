/*
 * Base class holding one Event per ad event kind, each created once per instance. The getters hand
 * back those same objects, so code that raises an event and code that subscribes to it always meet
 * on a shared Event.
 */
package com.zenrolio.foundation.ads.control;

import com.zenrolio.foundation.util.functions.Event;

public abstract class AdEventHub implements AdEventSource {
    private final Event collapsedEvents = new Event();
    private final Event expandedEvents = new Event();
    private final Event otherEvents = new Event();
    private final Event failedEvents = new Event();
    private final Event loadedEvents = new Event();

    protected AdEventHub() {
    }

    @Override
    public Event getCollapsedEvents() {
        // The same Event instance is returned on every call, so subscriptions made through it
        // persist for the life of the hub.
        return this.collapsedEvents;
    }

    @Override
    public Event getExpandedEvents() {
        return this.expandedEvents;
    }

    @Override
    public Event getFailedEvents() {
        return this.failedEvents;
    }

    @Override
    public Event getLoadedEvents() {
        return this.loadedEvents;
    }
}
