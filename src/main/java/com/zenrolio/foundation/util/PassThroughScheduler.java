/*
 * Scheduler whose returned Subscription calls source right away, on the writing thread, with each
 * written value, instead of deferring it the way Dispatcher does.
 */
package com.zenrolio.foundation.util;

import com.zenrolio.foundation.util.common.Sink;
import com.zenrolio.foundation.util.functions.ValueAction;
import com.zenrolio.foundation.util.event.listener.Listener;

public class PassThroughScheduler implements Scheduler {
    private final Listener scheduler;

    public PassThroughScheduler(final Listener scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public Sink schedule(final ValueAction source) {
        return new Subscription(new ValueAction() {
            @Override
            public void invoke(final Object firstArg) {
                // Nothing is deferred, so any exception from source reaches the caller of write.
                source.invoke(firstArg);
            }
        });
    }
}
