/*
 * Handle with a single release operation, as returned by CacheSession.getHandle.
 */
package com.zenrolio.foundation.cache;

public interface Releasable {
    void release();
}
