/*
 * Checks Event dispatch to the three handler shapes it accepts (Action, ValueAction,
 * EventHandler), and Command's activation callback and execute result.
 */
package com.zenrolio.foundation.util.functions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class EventTest {

    @Test
    public void raiseReachesEachHandlerShapeInOrderUntilRemoved() {
        final List<Object> calls = new ArrayList<Object>();
        final Object sender = new Object();
        Event event = new Event();
        Action action = new Action() {
            @Override
            public void invoke() {
                calls.add("action");
            }
        };
        event.add(action);
        event.add(new ValueAction<Object>() {
            @Override
            public void invoke(Object value) {
                calls.add(value);
            }
        });
        event.add(new EventHandler() {
            @Override
            public void handle(Object from, Object args) {
                calls.add(from == sender ? "sender" : "other");
                calls.add(args);
            }
        });

        // Handlers run in the order added. The Action ignores arguments, the ValueAction gets the
        // args, and the EventHandler gets both sender and args.
        event.raise(sender, "args");
        event.remove(action);
        // With the Action removed, raising with only a sender hands EventArgs.EMPTY to the
        // remaining two as their args.
        event.raise(sender);

        assertEquals("[action, args, sender, args, " + EventArgs.EMPTY + ", sender, " + EventArgs.EMPTY + "]", calls.toString());
    }

    @Test
    public void commandActivatesOnFirstHandlerAndReportsWhetherAnyRan() {
        final List<Boolean> activations = new ArrayList<Boolean>();
        Command command = new Command(new ValueAction<Boolean>() {
            @Override
            public void invoke(Boolean value) {
                activations.add(value);
            }
        });
        // With no handlers, execute returns false and the activation callback is not called.
        assertFalse(command.execute(this));

        command.add(new Action() {
            @Override
            public void invoke() {
            }
        });
        command.add(new Action() {
            @Override
            public void invoke() {
            }
        });

        // Two handlers were added but the callback ran once, with true, and execute now returns
        // true.
        assertTrue(command.execute(this));
        assertEquals("[true]", activations.toString());
    }
}
