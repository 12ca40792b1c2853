/*
 * Exposes an Android Activity to callers that need one.
 */
package com.zenrolio.foundation.android.activity;

import android.app.Activity;

public interface ActivityProvider {
    Activity getActivity();
}
