package com.zenrolio.foundation.crypto;

import com.zenrolio.foundation.io.StreamUtils;
import com.zenrolio.foundation.util.StringHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The download verifier: reads the stream and hands its bytes on unchanged if their sha256 is the
 * given hash. It decodes nothing; a mismatch fails the download.
 */
public class Sha256Verifier implements Decryptor {

    @Override
    public InputStream decrypt(InputStream stream, String sha256) throws IOException {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        try {
            StreamUtils.copy(stream, data);
        } finally {
            stream.close();
        }
        byte[] bytes = data.toByteArray();
        String actual = StringHelper.toHex(digest(bytes));
        if (!actual.equalsIgnoreCase(sha256)) {
            throw new IOException("Downloaded data has sha256 '" + actual + "', expected '" + sha256 + "'");
        }
        return new ByteArrayInputStream(bytes);
    }

    private static byte[] digest(byte[] bytes) throws IOException {
        try {
            return MessageDigest.getInstance("SHA-256").digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            throw new IOException("SHA-256 is not available", e);
        }
    }
}
