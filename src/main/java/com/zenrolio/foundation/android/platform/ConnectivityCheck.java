package com.zenrolio.foundation.android.platform;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zenrolio.foundation.crypto.EncryptionSettings;

/**
 * The connectivity check behind EncryptionSettings: isEnabled tells whether a network is
 * connected. isEncrypted asks the same for an address (callers pass a URL or null); no probe is
 * sent, so a connected network counts as reaching it.
 */
public class ConnectivityCheck implements EncryptionSettings {
    private final Context context;

    public ConnectivityCheck(Context context) {
        this.context = context;
    }

    @Override
    public boolean isEnabled() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    @Override
    public boolean isEncrypted(String url) {
        return isEnabled();
    }
}
