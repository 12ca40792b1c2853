/*
 * Persists theme-rotation state in a Preferences store: the string of displayed theme names, the
 * next rotation time, a retry count and two themes kept as JSON text. Every getter and setter
 * first passes through ensureMigrated, so the stored schema is checked before any key is touched.
 * Themes are written by casting to ThemeSerializer and rendering through the SettingsProvider, and
 * read back by parsing with that provider and rebuilding via CachedTheme.fromDescriptor with the
 * ChoiceFactory. setPendingTheme writes NextTheme, which getCurrentTheme reads; setCurrentTheme
 * writes SavedTheme, which getPendingTheme reads.
 */
package com.zenrolio.calculator.themes;

import com.zenrolio.calculator.themes2.Theme;
import com.zenrolio.foundation.layout.ChoiceFactory;
import com.zenrolio.foundation.rating.Preferences;
import com.zenrolio.foundation.settings.SettingsException;
import com.zenrolio.foundation.settings.SettingsProvider;
import com.zenrolio.foundation.util.logging.Logger;
import com.zenrolio.foundation.util.logging.LoggerFactory;

public class DailyThemeRotator implements ThemeRotationStore {

    private final static Logger log = LoggerFactory.createLogger("DailyThemeRotator");

    private final Preferences storage;
    private final SettingsProvider serializer;
    /**
     * Set after the first ensureMigrated call on this instance, so the version check reads storage
     * only once per object.
     */
    private boolean initialized;
    private final ChoiceFactory themeFactory;

    public DailyThemeRotator(Preferences storage, SettingsProvider serializer, ChoiceFactory themeFactory) {
        this.storage = storage;
        this.serializer = serializer;
        this.themeFactory = themeFactory;
    }

    @Override
    public String getThemeName() {
        return ensureMigrated().getString("ThemesDisplayed");
    }

    /**
     * When the stored ThemeVersion is not 2, including the default 0 of an empty store, both
     * serialized theme keys are set to null and version 2 is written. The displayed-names, time
     * and retry keys survive the reset.
     */
    private Preferences ensureMigrated() {
        if (!initialized) {
            final long version = storage.getLong("ThemeVersion", 0);
            if (version != 2) {
                storage.putString("NextTheme", null);
                storage.putString("SavedTheme", null);
                storage.putLong("ThemeVersion", 2);
            }

            initialized = true;
        }

        return storage;
    }

    @Override
    public void setThemeName(String themeName) {
        ensureMigrated().putString("ThemesDisplayed", themeName);
    }

    @Override
    public long getNextRotationTime() {
        // Returns 0 when no rotation time has been stored yet.
        return ensureMigrated().getLong("NextThemeDisplayTimeMillis", 0);
    }

    @Override
    public void setNextRotationTime(long nextRotationTimeMillis) {
        ensureMigrated().putLong("NextThemeDisplayTimeMillis", nextRotationTimeMillis);
    }

    @Override
    public void setPendingTheme(Theme theme) {
        // A null theme stores null under NextTheme, which clears it.
        String themeJson = null;
        if (theme != null) {
            themeJson = serializeTheme(theme);
        }

        ensureMigrated().putString("NextTheme", themeJson);
    }

    @Override
    public Theme getCurrentTheme() {
        Theme theme = null;

        // Yields null when nothing is stored or the JSON fails to parse; the bad text stays in
        // place, so each later call logs the same failure again.
        String themeJson = ensureMigrated().getString("NextTheme");
        if (themeJson != null) {
            try {
                theme = CachedTheme.fromDescriptor(serializer.parse(themeJson), themeFactory);
            } catch (SettingsException e) {
                log.error((Object)"Failed to recreate theme from JSON.", e);
            }
        }

        return theme;
    }

    @Override
    public void setCurrentTheme(Theme savedTheme) {
        // If serialization fails the helper returns null, so SavedTheme is overwritten with null.
        final String themeJson = serializeTheme(savedTheme);

        ensureMigrated().putString("SavedTheme", themeJson);
    }

    @Override
    public Theme getPendingTheme() {
        Theme savedTheme = null;

        // On a parse failure SavedTheme is cleared before logging, so the unreadable JSON is not
        // retried on the next call and null is returned.
        String savedThemeJson = ensureMigrated().getString("SavedTheme");
        if (null != savedThemeJson) {
            try {
                savedTheme = CachedTheme.fromDescriptor(serializer.parse(savedThemeJson), themeFactory);
            } catch (SettingsException e) {
                // reset the pending theme
                ensureMigrated().putString("SavedTheme", null);
                log.error("Failed to re-hydrate saved theme", e);
            }
        }

        return savedTheme;
    }

    @Override
    public void setRetryCount(long nextThemeRetries) {
        ensureMigrated().putLong("NextThemeRetries", nextThemeRetries);
    }

    @Override
    public long getRetryCount() {
        return ensureMigrated().getLong("NextThemeRetries", 0);
    }

    /**
     * Returns null after logging when the serializer raises SettingsException; callers then store
     * that null.
     */
    private String serializeTheme(Theme theme) {
        String themeJson = null;
        try {
            themeJson = ((ThemeSerializer) theme).serialize(serializer).toText();
        } catch (SettingsException e) {
            log.error((Object)"Failed to save next theme to JSON.", e);
        }

        return themeJson;
    }

}
