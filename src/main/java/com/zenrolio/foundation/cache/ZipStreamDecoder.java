/*
 * Unwraps a ZIP stream that holds one file. decode moves a ZipInputStream onto the first entry and
 * returns that stream, so reads from it yield that entry's bytes.
 */
package com.zenrolio.foundation.cache;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipStreamDecoder implements StreamDecoder {

    private PathStorage storage;

    public ZipStreamDecoder(PathStorage storage) {
        this.storage = storage;
    }

    @Override
    public InputStream decode(InputStream inputStream) throws DecodeException {
        ZipInputStream zipInputStream = new ZipInputStream(inputStream);
        ZipEntry zipEntry;
        try {
            // Reading the first entry header consumes the ZIP local header, which leaves the
            // stream positioned at the entry's data.
            zipEntry = zipInputStream.getNextEntry();
        } catch (IOException ex) {
            throw new DecodeException("Error getting next entry.", ex);
        }
        // A null entry means the archive has no entries, and a directory entry has no data to
        // return. Only the first entry is checked.
        if (zipEntry == null) {
            throw new DecodeException("Unable to get any entries in ZIP file.");
        }
        if (zipEntry.isDirectory()) {
            throw new DecodeException("Expected single file entry in ZIP file.");
        }
        // The caller owns the returned stream, and closing it also closes the wrapped input.
        return zipInputStream;
    }
}
