/*
 * Sink that passes each written value to a ValueAction handler, optionally gated by a filter
 * Function, and carries a label that toString returns.
 */
package com.zenrolio.foundation.util;

import com.zenrolio.foundation.util.common.Sink;
import com.zenrolio.foundation.util.functions.Function;
import com.zenrolio.foundation.util.functions.ValueAction;

public class Subscription implements Sink {
    private String label;

    private final ValueAction handler;

    private final Function filter;

    public Subscription(ValueAction handler) {
        this(handler, null);
    }

    public Subscription(ValueAction handler, Function filter) {
        this.handler = handler;
        this.filter = filter;
    }

    @Override
    public void write(Object firstArg) {
        // A null filter lets every value through. Otherwise the filter's result must be a non-null
        // Boolean or the cast or unboxing throws. A null handler drops every value.
        if ((this.handler != null) && ((this.filter == null) || ((Boolean) this.filter.apply(null)).booleanValue())) {
            this.handler.invoke(firstArg);
        }
    }

    @Override
    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        // Falls back to Object's default text until setLabel is called with a non-null label.
        return this.label != null ? this.label : super.toString();
    }
}
