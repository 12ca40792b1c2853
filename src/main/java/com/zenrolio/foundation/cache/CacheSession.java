package com.zenrolio.foundation.cache;

import com.zenrolio.foundation.cache.session.SessionListener;
import com.zenrolio.foundation.cache.session.SessionTimeout;

/**
 * Per-session timeout, listener and capacity settings, plus a handle that can be released.
 */
public interface CacheSession {
    void setTimeout(SessionTimeout timeout);

    void setListener(SessionListener listener);

    void setCapacity(int capacity);

    Releasable getHandle();
}
