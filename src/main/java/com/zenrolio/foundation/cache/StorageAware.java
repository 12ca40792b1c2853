/*
 * Lets a component receive, after construction, the CacheStorage it should use.
 */
package com.zenrolio.foundation.cache;

public interface StorageAware {
    void setStorage(CacheStorage storage);
}
