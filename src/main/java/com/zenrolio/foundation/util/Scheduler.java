/*
 * Wraps a value callback in a Sink that decides how and when values reach it.
 */
package com.zenrolio.foundation.util;

import com.zenrolio.foundation.util.common.Sink;
import com.zenrolio.foundation.util.functions.ValueAction;

public interface Scheduler {
    Sink schedule(ValueAction source);
}
