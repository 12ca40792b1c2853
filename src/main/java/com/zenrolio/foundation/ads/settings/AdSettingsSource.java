/*
 * Gives the current ad segment selector and lets callers ask for a refresh.
 */
package com.zenrolio.foundation.ads.settings;

public interface AdSettingsSource {
    AdSegmentSelector getSettings();

    void refresh();
}
