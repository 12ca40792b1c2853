/*
 * Key-value storage for strings, longs and booleans. The long and boolean getters take a fallback
 * value, and the string getter does not.
 */
package com.zenrolio.foundation.rating;

public interface Preferences {
    long getLong(final String key, final long defaultValue);
    String getString(final String key);
    void putString(final String key, final String value);
    boolean getBoolean(final String key, final boolean defaultValue);
    void putLong(String key, long value);
    void putBoolean(String key, boolean value);
}
