/*
 * A Flushable that records instances through track, which hands back the instance it was given.
 */
package com.zenrolio.foundation.container;

import com.zenrolio.foundation.util.common.Flushable;

public interface LifetimeTracker extends Flushable {
   Object track(Object instance);
}
