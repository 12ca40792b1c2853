package com.zenrolio.calculator.preferences;

/**
 * Minimum and maximum display digits, and whether digits are grouped.
 */
public interface DisplaySettings {
    int getMaxDigits();

    int getMinDigits();

    boolean isGroupingEnabled();

    void setGroupingEnabled(boolean enabled);

    void setMaxDigits(int digits);

    void setMinDigits(int digits);
}
