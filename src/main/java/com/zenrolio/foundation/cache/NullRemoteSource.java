/*
 * RemoteSource that holds nothing: exists returns false for any path, and resolveArchive and
 * openStream return null, so callers receive null rather than an exception.
 */
package com.zenrolio.foundation.cache;

import com.zenrolio.foundation.xml.XmlNode;

import java.io.InputStream;

public class NullRemoteSource implements RemoteSource {
    @Override
    public boolean exists(String path) {
        return false;
    }

    @Override
    public XmlNode resolveArchive(String fileName) {
        return null;
    }

    @Override
    public InputStream openStream(String fileName) {
        return null;
    }
}
