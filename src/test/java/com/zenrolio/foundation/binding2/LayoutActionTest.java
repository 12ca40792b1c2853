/*
 * Checks that a LayoutAction built over a target subscribes the given Subscription to the target's
 * scheduler event, so each raise runs the handler, and that the subscription's label becomes its
 * string form.
 */
package com.zenrolio.foundation.binding2;

import static org.junit.Assert.assertEquals;

import com.zenrolio.foundation.util.Subscription;
import com.zenrolio.foundation.util.functions.Event;
import com.zenrolio.foundation.util.functions.ValueAction;
import com.zenrolio.foundation.widget.LayoutPhase;
import com.zenrolio.foundation.widget.LayoutTarget;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class LayoutActionTest {

    @Test
    public void eachSchedulerEventRunsTheSubscriptionHandler() {
        final Event scheduler = new Event();
        final List<Object> received = new ArrayList<Object>();
        Subscription subscription = new Subscription(new ValueAction<Object>() {
            @Override
            public void invoke(Object value) {
                received.add(value);
            }
        });
        subscription.setLabel("key");
        new LayoutAction(new LayoutTarget() {
            @Override
            public Event getScheduler() {
                return scheduler;
            }
        }, subscription, LayoutPhase.PostLayout);

        // Each raise reaches the handler once with a null value rather than the sender, so two
        // raises give the two nulls asserted below.
        scheduler.raise(this);
        scheduler.raise(this);

        assertEquals("[null, null]", received.toString());
        assertEquals("key", subscription.toString());
    }
}
