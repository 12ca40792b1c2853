/*
 * Storage contract like CacheStorage, with a root path added and a resolver that maps a kind and a
 * name to a path string.
 */
package com.zenrolio.foundation.cache;

import java.io.InputStream;

public interface PathStorage {
    String getRootPath();

    String resolvePath(String kind, String name);

    void put(String name, InputStream stream) throws CacheException;

    boolean contains(String hash);

    InputStream get(String hash) throws CacheException;
}
