/*
 * Scheduler that defers each delivered value. Writing to the returned Subscription wraps the call
 * to source in an Action and passes it to the listener's onEventWithCode with the literal 10,
 * instead of running it at once.
 */
package com.zenrolio.foundation.util;

import com.zenrolio.foundation.util.common.Sink;
import com.zenrolio.foundation.util.functions.Action;
import com.zenrolio.foundation.util.functions.ValueAction;
import com.zenrolio.foundation.util.event.listener.Listener;

public class Dispatcher implements Scheduler {
    private final Listener scheduler;

    public Dispatcher(final Listener scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public Sink schedule(final ValueAction source) {
        return new Subscription(new ValueAction() {
            @Override
            public void invoke(final Object firstArg) {
                scheduler.onEventWithCode(new Action() {
                    @Override
                    public void invoke() {
                        // firstArg is captured by the closure, so the deferred action later
                        // delivers the same value that was written.
                        source.invoke(firstArg);
                    }
                }, 10);
            }
        });
    }
}
