package com.zenrolio.foundation.android.ui;

import com.zenrolio.foundation.android.platform.LayoutHost;
import com.zenrolio.foundation.util.functions.Action;

/**
 * An activity seen by the parts that show dialogs or follow its orientation.
 */
public interface ActivityHost extends LayoutHost {
    /**
     * Runs the action later on the UI thread.
     */
    void invokeLater(Action action);
}
