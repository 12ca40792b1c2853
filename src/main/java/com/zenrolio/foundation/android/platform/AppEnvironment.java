/*
 * Reports a build fact about the running application.
 */
package com.zenrolio.foundation.android.platform;

import android.content.pm.ApplicationInfo;

import com.zenrolio.foundation.android.FoundationApplication;

public class AppEnvironment {
    /**
     * True for a debuggable build of the application.
     */
    public static boolean isDebugMode() {
        FoundationApplication app = FoundationApplication.getInstance();
        // Returns false while no application instance exists; otherwise it tests the debuggable
        // bit in the application's flags.
        return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
