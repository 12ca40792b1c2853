/*
 * Configures a download session: a timeout callback, a value listener, a capacity, and a
 * Releasable handle obtained from getHandle.
 */
package com.zenrolio.foundation.cache;

import com.zenrolio.foundation.util.functions.Action;
import com.zenrolio.foundation.util.functions.ValueAction;

public interface CacheSession {
    void setTimeout(Action timeout);

    void setListener(ValueAction listener);

    void setCapacity(int capacity);

    Releasable getHandle();
}
