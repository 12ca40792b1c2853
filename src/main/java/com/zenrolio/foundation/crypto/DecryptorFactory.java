/*
 * Contract for wrapping a stream so that reads return bytes decrypted with a password.
 */
package com.zenrolio.foundation.crypto;

import java.io.InputStream;

public interface DecryptorFactory {

    public InputStream wrap(InputStream stream, String password);
}
