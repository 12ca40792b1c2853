/*
 * Makes the content with a given hash available from a named source, or fails with CacheException.
 */
package com.zenrolio.foundation.cache;

public interface FileFetcher {
    void fetch(String hash, String fileName) throws CacheException;
}
