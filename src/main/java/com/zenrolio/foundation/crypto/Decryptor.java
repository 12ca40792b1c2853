/*
 * Contract for turning an encrypted stream and a password into a readable stream.
 */
package com.zenrolio.foundation.crypto;

import java.io.IOException;
import java.io.InputStream;

public interface Decryptor {

    InputStream decrypt(InputStream stream, String password) throws IOException;
}
