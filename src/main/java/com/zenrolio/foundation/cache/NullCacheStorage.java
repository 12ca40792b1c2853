/*
 * No-op CacheStorage: put discards the stream, contains always returns false and get returns null,
 * so every lookup is a miss.
 */
package com.zenrolio.foundation.cache;

import java.io.InputStream;

public class NullCacheStorage implements CacheStorage {
    @Override
    public boolean contains(String hash) {
        return false;
    }

    @Override
    public void put(String hash, InputStream stream) {
    }

    @Override
    public InputStream get(String hash) {
        return null;
    }
}
