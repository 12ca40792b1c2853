/*
 * Stores rating preferences in a SharedPreferences instance, by default the application's default
 * one. The getters return what is stored or the caller's default, and getString returns null for
 * an absent key. Each put opens its own editor and calls apply, so the new value is visible to
 * later reads at once while the disk write runs in the background and the caller does not wait for
 * it.
 */
package com.zenrolio.foundation.rating;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Preferences kept in the application's default SharedPreferences.
 */
public class SharedPreferencesStore implements Preferences {
    private final SharedPreferences preferences;

    public SharedPreferencesStore(Context context) {
        // This constructor only picks the default SharedPreferences and hands it on, so both
        // constructors end with the same single field set.
        this(PreferenceManager.getDefaultSharedPreferences(context));
    }

    public SharedPreferencesStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public long getLong(final String key, final long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    @Override
    public String getString(final String key) {
        return preferences.getString(key, null);
    }

    @Override
    public void putString(final String key, final String value) {
        // A separate editor per call means two puts are two apply calls, not one batch; callers
        // that need several keys written together get no grouping here.
        preferences.edit().putString(key, value).apply();
    }

    @Override
    public boolean getBoolean(final String key, final boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    @Override
    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    @Override
    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
