/*
 * Makes a new ViewHost on each call, built from the given activity.
 */
package com.zenrolio.foundation.android.ui;

import android.app.Activity;

public class ViewHostFactory {
    public ViewHost create(Activity activity) {
        return new ViewHost(activity);
    }
}
