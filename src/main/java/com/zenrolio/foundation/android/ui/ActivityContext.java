package com.zenrolio.foundation.android.ui;

import android.util.DisplayMetrics;

import com.zenrolio.foundation.util.functions.Action;

/**
 * The main activity as its views and parts see it: display, layout state and the UI thread.
 */
public interface ActivityContext extends ActivityHost {
    DisplayMetrics getDisplayMetrics();

    boolean isLayoutEnabled();

    void invokeOnUiThread(Action action);

    void invokeDelayed(Action action, int delayMs);

    void invokeLater(Action action);
}
