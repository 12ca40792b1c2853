package com.zenrolio.foundation.android.navigation;

import android.app.Activity;
import android.os.Build;

/**
 * Tells whether the activity shares the screen with others (multi-window), where its measured
 * size, not the orientation, decides the layout.
 */
public class NavigationHelper {
    private Activity activity;

    public void attach(Activity activity) {
        this.activity = activity;
    }

    public boolean isActive() {
        return activity != null && Build.VERSION.SDK_INT >= 24 && activity.isInMultiWindowMode();
    }
}
