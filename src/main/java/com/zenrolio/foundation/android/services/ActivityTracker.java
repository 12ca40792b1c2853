/*
 * Keeps one activity reference that setCurrentActivity replaces and getActivity returns; it is
 * null until the first set, and setting null clears it.
 */
package com.zenrolio.foundation.android.services;

import android.app.Activity;

import com.zenrolio.foundation.android.activity.ActivityProvider;

/**
 * Holds the activity that last bound its view model.
 */
public class ActivityTracker implements ActivityProvider {
    private Activity currentActivity;

    public void setCurrentActivity(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public Activity getActivity() {
        return currentActivity;
    }
}
