/*
 * Checks that flushing a child ScopedComponent flushes the Flushable registered in its own
 * registry and leaves the one registered in its parent untouched.
 */
package com.zenrolio.foundation.module;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenrolio.foundation.util.common.Flushable;

import org.junit.Test;

public class ScopedComponentTest {

    @Test
    public void disposingAChildReleasesItsOwnScopeAndLeavesTheSharedParent() {
        // One flag per registration: index 0 for the parent's Flushable, 1 for the child's.
        final boolean[] flushed = new boolean[2];
        ScopedComponent parent = new ScopedComponent(null);
        parent.registry.register(Flushable.class).toInstance(new Flushable() {
            public void flush() {
                flushed[0] = true;
            }
        });
        ScopedComponent child = new ScopedComponent(parent);
        child.registry.register(Flushable.class).toInstance(new Flushable() {
            public void flush() {
                flushed[1] = true;
            }
        });

        child.flush();

        assertTrue(flushed[1]);
        assertFalse(flushed[0]);
    }
}
