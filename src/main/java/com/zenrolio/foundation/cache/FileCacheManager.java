/*
 * Makes sure a file is present in cache storage and downloads it only on a miss. fetch checks the
 * storage by hash, and on a hit it only logs. On a miss it opens the URL through the
 * ResourceStore, passes the stream through the Decryptor keyed by the same hash, stores the result
 * and checks presence again. IO and crypto failures are rethrown as CacheException with the
 * elapsed time, and every logged timing comes from the TimestampSource.
 */
package com.zenrolio.foundation.cache;

import com.zenrolio.foundation.crypto.CryptoException;
import com.zenrolio.foundation.crypto.Decryptor;
import com.zenrolio.foundation.crypto.ResourceStore;
import com.zenrolio.foundation.time.Timestamp;
import com.zenrolio.foundation.time.TimestampSource;
import com.zenrolio.foundation.util.logging.Logger;
import com.zenrolio.foundation.util.logging.LoggerFactory;

import java.io.IOException;
import java.io.InputStream;

public class FileCacheManager implements FileFetcher {

    private static final Logger log = LoggerFactory.createLogger("FileCacheManager");
    private final CacheStorage cache;
    private final ResourceStore source;
    private final Decryptor verifier;
    private final TimestampSource clock;

    public FileCacheManager(CacheStorage cache, ResourceStore source, Decryptor verifier, TimestampSource clock) {
        this.cache = cache;
        this.source = source;
        this.verifier = verifier;
        this.clock = clock;
    }

    @Override
    public void fetch(String hash, String fileUrl) throws CacheException {
        // Timing is split in two: end marks when the presence check finished, so a miss can log
        // the download time and the check time separately.
        Timestamp start = clock.now();
        Timestamp end;
        try {
            boolean isCached = cache.contains(hash);
            end = clock.now();

            if (isCached) {
                log.debug("Found cached object with hash '%s' (%sms)", new Object[]{hash, formatElapsed(start, end)});
            } else {

                InputStream stream = source.openStream(fileUrl);

                stream = verifier.decrypt(stream, hash);
                cache.put(hash, stream);

                // put can return without storing anything (NullCacheStorage does), so presence is
                // checked again rather than assumed.
                if (!cache.contains(hash)) {
                    throw new CacheException("Unknown failure occurred caching file from '" + fileUrl + "' with sha of '" + hash + "'");
                }
                Timestamp end2 = clock.now();
                // Example: start 100, end 105 and end2 405 log a download of 300ms and a cache
                // miss of 5ms.
                log.debug("Downloaded object with hash '%s' (%sms, cache miss %sms)",
                        new Object[]{hash, formatElapsed(end, end2), formatElapsed(start, end)});
            }
        } catch (IOException ex) {
            end = clock.now();
            throw new CacheException("Failed to download file from '" + fileUrl + "' with sha of '" + hash + "' (" + formatElapsed(start, end) + "ms)", ex);
        } catch (CryptoException ex) {
            end = clock.now();
            throw new CacheException("Failed to download file from '" + fileUrl + "' with sha of '" + hash + "' (" + formatElapsed(start, end) + "ms)", ex);
        }
    }

    /**
     * Plain millisecond difference as text; for example, 105 and 405 give "300".
     */
    private String formatElapsed(Timestamp start, Timestamp end) {
        long elapsed = end.toMillis() - start.toMillis();
        return Long.toString(elapsed);
    }
}
