/*
 * Contract for downloading a URL under a given name, with access to the owning CacheSession.
 */
package com.zenrolio.foundation.cache;

public interface CacheDownloader {
    CacheSession getSession();

    void fetch(String url, String name);
}
