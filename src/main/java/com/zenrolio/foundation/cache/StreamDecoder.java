/*
 * Turns a raw input stream into a decoded stream, or fails with DecodeException.
 */
package com.zenrolio.foundation.cache;

import java.io.InputStream;

public interface StreamDecoder {
    InputStream decode(InputStream inputStream) throws DecodeException;
}
