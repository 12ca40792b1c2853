package com.zenrolio.foundation.util.functions;

/**
 * Handles an event raised by a sender with its arguments.
 */
public interface EventHandler {
    void handle(Object sender, Object args);
}
