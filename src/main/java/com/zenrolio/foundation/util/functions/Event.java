package com.zenrolio.foundation.util.functions;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A multicast event. It keeps its handlers in the order they were added and raises to each of
 * them: an Action is invoked, a ValueAction gets the arguments, an EventHandler gets the sender
 * and the arguments.
 */
public class Event {
    private final List<Object> handlers = new CopyOnWriteArrayList<Object>();

    public void add(Action handler) {
        addHandler(handler);
    }

    public void add(ValueAction handler) {
        addHandler(handler);
    }

    public void add(EventHandler handler) {
        addHandler(handler);
    }

    protected void addHandler(Object handler) {
        if (handler != null) {
            handlers.add(handler);
        }
    }

    public void remove(Object handler) {
        handlers.remove(handler);
    }

    public boolean hasHandlers() {
        return !handlers.isEmpty();
    }

    public void raise(Object sender) {
        raise(sender, EventArgs.EMPTY);
    }

    @SuppressWarnings("unchecked")
    public void raise(Object sender, Object args) {
        for (Object handler : handlers) {
            if (handler instanceof EventHandler) {
                ((EventHandler) handler).handle(sender, args);
            } else if (handler instanceof ValueAction) {
                ((ValueAction) handler).invoke(args);
            } else {
                ((Action) handler).invoke();
            }
        }
    }
}
