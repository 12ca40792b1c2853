/*
 * Immutable description of one ad provider from the settings: its name, show rate and timeout in
 * seconds, as filled in by AdSettingsParser.
 */
package com.zenrolio.foundation.ads.settings;

public class AdProvider {
    private final String name;
    private final float showRate;
    private final int timeoutSeconds;

    public AdProvider(String name, float showRate, int timeoutSeconds) {
        this.name = name;
        this.showRate = showRate;
        this.timeoutSeconds = timeoutSeconds;
    }

    public String getName() {
        return this.name;
    }

    public float getShowRate() {
        return this.showRate;
    }

    public int getTimeoutSeconds() {
        return this.timeoutSeconds;
    }
}
