/*
 * Read-only facts about the running app: version, store, package, trial flag and user id.
 */
package com.zenrolio.foundation.rating;

public interface AppInfo {
    String getVersionName();
    String getStoreName();
    String getPackageName();
    boolean isTrial();
    String getUserId();
}
