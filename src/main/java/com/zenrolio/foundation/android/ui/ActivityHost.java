package com.zenrolio.foundation.android.ui;

import android.content.Context;

import com.zenrolio.foundation.android.platform.LayoutHost;
import com.zenrolio.foundation.util.functions.Action;

/**
 * An activity seen by the parts that show dialogs, ads or follow its orientation.
 */
public interface ActivityHost extends LayoutHost {
    Context getContext();

    /**
     * Runs the action later on the UI thread.
     */
    void post(Action action);
}
