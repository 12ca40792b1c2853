/*
 * Checks ScreenStack with two screens bound on proxied LayoutNodes that record detach calls, plus
 * Actions that record destroy and failed-event calls into one shared list. Binding both leaves the
 * second on top. Notifying the first as created closes both, top first. For each screen the list
 * shows its destroy action, its view detach, its source detach, then the failed event.
 */
package com.zenrolio.foundation.t.a.stack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenrolio.foundation.layout.ContentLayout;
import com.zenrolio.foundation.layout.LayoutNode;
import com.zenrolio.foundation.logging2.Platform;
import com.zenrolio.foundation.time.SystemTimestampSource;
import com.zenrolio.foundation.util.functions.Action;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ScreenStackTest {

    private final List<String> calls = new ArrayList<String>();

    /**
     * Records detach under the given name, returns an empty string for getName and null for every
     * other method.
     */
    private LayoutNode node(final String name) {
        return (LayoutNode) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { LayoutNode.class }, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                if (method.getName().equals("detach")) {
                    calls.add("detach " + name);
                }
                return method.getName().equals("getName") ? "" : null;
            }
        });
    }

    private Action record(final String call) {
        return new Action() {
            @Override
            public void invoke() {
                calls.add(call);
            }
        };
    }

    /**
     * Each screen passes a null first argument to BaseScreen and uses a ContentLayout over its
     * view as its delegate.
     */
    public static class FirstScreen extends BaseScreen {
        FirstScreen(LayoutNode view) {
            super(null, "first");
            setDelegate(new ContentLayout(view));
        }
    }

    public static class SecondScreen extends BaseScreen {
        SecondScreen(LayoutNode view) {
            super(null, "second");
            setDelegate(new ContentLayout(view));
        }
    }

    @Test
    public void pushedScreensCloseFromTheTopOrWhenTheyFinish() {
        Platform.initialize(SystemTimestampSource.INSTANCE);
        ScreenStack stack = new ScreenStack(null, node("frame"));
        stack.getFailedEvent().add(record("popped"));
        FirstScreen first = new FirstScreen(node("first view"));
        stack.bind(node("first source"), first, record("destroy first"), null);
        stack.bind(node("second source"), new SecondScreen(node("second view")), record("destroy second"), null);
        assertTrue(stack.isLoaded());
        // The stack reports canBind for SecondScreen as true here and false after isSelected,
        // while FirstScreen stays bindable.
        assertTrue(stack.canBind(SecondScreen.class));

        assertTrue(stack.isSelected());
        assertFalse(stack.canBind(SecondScreen.class));
        assertTrue(stack.canBind(FirstScreen.class));

        // Notifying the lower screen closes the screen above it and then itself: second is torn
        // down before first, popped is raised after each, and the stack ends empty and unselected.
        first.notifyCreated();
        assertFalse(stack.hasEntries());
        assertFalse(stack.isSelected());
        assertEquals("[destroy second, detach second view, detach second source, popped, "
                + "destroy first, detach first view, detach first source, popped]", calls.toString());
    }
}
