package com.zenrolio.foundation.util.functions;

/**
 * Base of an event's arguments; EMPTY stands for none.
 */
public class EventArgs {
    public static final EventArgs EMPTY = new EventArgs();
}
