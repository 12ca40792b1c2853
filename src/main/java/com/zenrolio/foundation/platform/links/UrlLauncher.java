package com.zenrolio.foundation.platform.links;

import android.content.Intent;
import android.net.Uri;

import com.zenrolio.foundation.android.FoundationApplication;

/**
 * Opens a link in the browser from the current activity.
 */
public class UrlLauncher {
    public void launch(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        FoundationApplication.getInstance().launchIntent(intent);
    }
}
