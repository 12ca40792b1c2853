/*
 * Content store keyed by hash: put stores a stream's content, contains checks presence, and get
 * reads it back.
 */
package com.zenrolio.foundation.cache;

import java.io.InputStream;

public interface CacheStorage {
    void put(String hash, InputStream stream) throws CacheException;

    boolean contains(String hash);

    InputStream get(String hash) throws CacheException;
}
