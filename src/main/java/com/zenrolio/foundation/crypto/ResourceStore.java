/*
 * Contract for reading streams, numbered strings and text by path, reporting failures as
 * CryptoException.
 */
package com.zenrolio.foundation.crypto;

import java.io.InputStream;

public interface ResourceStore {

    InputStream openStream(String path) throws CryptoException;

    String getString(String path, int id) throws CryptoException;

    String getText(String path) throws CryptoException;
}
