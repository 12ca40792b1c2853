/*
 * Supplies the ad segment selector, first from XML cached in preferences under AdSettings and
 * later from a downloaded copy. getSettings parses the cached text on first use. refresh, at most
 * hourly across all loaders, downloads the document on the scheduler, parses it and swaps the
 * selector under this instance's lock. Only after a successful parse does the callback store the
 * raw XML back in preferences, where the next cold start will find it.
 */
package com.zenrolio.foundation.ads.settings;

import com.zenrolio.foundation.async.AsyncExecutor;
import com.zenrolio.foundation.async.TaskFuture;
import com.zenrolio.foundation.async.ValueProvider;
import com.zenrolio.foundation.crypto.CryptoException;
import com.zenrolio.foundation.crypto.ResourceStore;
import com.zenrolio.foundation.rating.Preferences;
import com.zenrolio.foundation.time.Timestamp;
import com.zenrolio.foundation.time.TimestampSource;
import com.zenrolio.foundation.util.logging.Logger;
import com.zenrolio.foundation.util.logging.LoggerFactory;
import com.zenrolio.foundation.xml.XmlException;
import com.zenrolio.foundation.xml.XmlNode;
import com.zenrolio.foundation.xml.XmlParser;

import com.zenrolio.foundation.util.functions.TaskCallback;

public class AdSettingsLoader implements AdSettingsSource {
    private static final Logger log = LoggerFactory.createLogger("AdSettingsDownloader");
    /**
     * Static, so the hourly limit is shared by every loader in the process; null until the first
     * refresh.
     */
    private static Timestamp lastRefresh;
    private final ResourceStore documentLoader;
    private final XmlParser xmlReader;
    private final AsyncExecutor scheduler;
    private final Preferences preferences;
    private final TimestampSource clock;
    /**
     * Current selector, written by getSettings and by the download task, both while holding this
     * instance's lock.
     */
    private AdSegmentSelector settings;

    public AdSettingsLoader(AsyncExecutor scheduler, Preferences preferences, TimestampSource clock, ResourceStore documentLoader, XmlParser xmlReader) {
        this.preferences = preferences;
        this.scheduler = scheduler;
        this.clock = clock;
        this.documentLoader = documentLoader;
        this.xmlReader = xmlReader;
    }

    /**
     * Returns null when nothing is cached or the stored text fails to parse; any exception is
     * logged rather than thrown, so startup continues without settings.
     */
    private AdSegmentSelector loadCachedSettings() {
        AdSegmentSelector result = null;

        try {
            String diskText = this.preferences.getString("AdSettings");
            if(diskText == null) {
                log.warn("Ad Settings in Preferences is null");
            } else {
                log.debug("Ad Settings in Preferences: %s", diskText);
                XmlNode settings = this.parseXml(diskText);
                result = AdSettingsParser.parse(settings);
            }
        } catch (Exception e) {
            log.error("Error loading cached settings.", e);
        }

        return result;
    }

    @Override
    public AdSegmentSelector getSettings() {
        synchronized(this) {
            // A null result is not remembered, so later calls retry the cache until it yields a
            // value or a download replaces it.
            if(this.settings == null) {
                this.settings = this.loadCachedSettings();
            }

            return this.settings;
        }
    }

    @Override
    public void refresh() {
        // Download fresh settings at most once per hour
        if(lastRefresh == null || this.clock.now().plus(-3600000).compareWith(lastRefresh) > 0) {
            // The check requires now minus 3,600,000 ms to be later than the last refresh, e.g. a
            // refresh 59 minutes ago blocks this one; the timestamp is set before downloading, so
            // a failed download also blocks retries for an hour.
            lastRefresh = this.clock.now();
            // The value provider runs on the scheduler; the XML it returns, or null on any
            // failure, is handed to the callback below.
            this.scheduler.startTaskWithValue(new ValueProvider() {
                @Override
                public String getValue() {
                    String result = null;

                    try {
                        // 10000 is passed as the load timeout; a null result leaves the current
                        // settings in place and caches nothing.
                        String xml = AdSettingsLoader.this.downloadDocument("https://settings.example/app-support/ads/v2/settings.xml", 10000);
                        if(xml != null) {
                            // Parsing happens before the swap, so a malformed document keeps the
                            // old selector and is never cached.
                            AdSegmentSelector newSettings = AdSettingsParser.parse(AdSettingsLoader.this.parseXml(xml));
                            synchronized(AdSettingsLoader.this) {
                                AdSettingsLoader.this.settings = newSettings;
                            }
                            result = xml;
                        }
                    } catch (Exception e) {
                        AdSettingsLoader.log.error("Failed to read latest settings.", e);
                    }

                    return result;
                }
            }, new TaskCallback<TaskFuture, String>() {
                @Override
                public void onComplete(TaskFuture task, String input) {
                    // Only XML that parsed is persisted, so the cache read by loadCachedSettings
                    // holds the last good document.
                    if(input != null) {
                        AdSettingsLoader.this.preferences.putString("AdSettings", input);
                    }

                }
            });
        }

    }

    /**
     * Turns a CryptoException from the resource store into a logged warning and a null result;
     * other exceptions reach the caller's catch.
     */
    private String downloadDocument(String url, int timeout) {
        String result;
        try {
            result = this.documentLoader.getString(url, timeout);
        } catch (CryptoException e) {
            log.warn("Failed to load doc at URL \'" + url + "\'", e);
            result = null;
        }

        return result;
    }

    /**
     * Returns the document's root node, the form AdSettingsParser.parse expects.
     */
    private XmlNode parseXml(String xml) throws XmlException {
        return this.xmlReader.parse(xml).getRoot();
    }
}
