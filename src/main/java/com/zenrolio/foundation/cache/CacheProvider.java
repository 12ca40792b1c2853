/*
 * Provider contract that hands out a CacheDownloader for a given Priority and has initialize and
 * shutdown hooks.
 */
package com.zenrolio.foundation.cache;

public interface CacheProvider {
    CacheDownloader createSession(Priority priority);

    void initialize();

    void shutdown();
}
