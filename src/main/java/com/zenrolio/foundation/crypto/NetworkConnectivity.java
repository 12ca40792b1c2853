package com.zenrolio.foundation.crypto;

import java.io.IOException;

/**
 * The connectivity check: isEncrypted(url) tells whether the url's server answers (a null url
 * checks the default host). URLs go through HttpResourceStore, so its base setting applies here too.
 */
public class NetworkConnectivity implements EncryptionSettings {

    private static final String DEFAULT_URL = "http://www.google.com";

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isEncrypted(String url) {
        try {
            HttpResourceStore.open(url == null ? DEFAULT_URL : url, 5000).disconnect();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
