/*
 * Remote location contract: it checks whether a URL exists, opens the URL as a stream, or resolves
 * it to an XmlNode, which can also fail with decode or XML errors.
 */
package com.zenrolio.foundation.cache;

import com.zenrolio.foundation.xml.XmlException;
import com.zenrolio.foundation.xml.XmlNode;

import java.io.InputStream;

public interface RemoteSource {
    boolean exists(String url);

    XmlNode resolveArchive(String url) throws CacheException, DecodeException, XmlException;

    InputStream openStream(String url) throws CacheException;
}
