/*
 * Read and write access to the app-launch count, the last rating prompt and whether the user rated
 * the app.
 */
package com.zenrolio.calculator.preferences;

public interface DisplaySettings {
    int getNumberOfAppLaunches();

    int getLastAskedUserToRateApp();

    boolean isDidUserRateApp();

    void setDidUserRateApp(boolean enabled);

    void setNumberOfAppLaunches(int digits);

    void setLastAskedUserToRateApp(int digits);
}
