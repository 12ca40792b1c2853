package com.zenrolio.foundation.crypto;

import com.zenrolio.foundation.io.StreamUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads documents and files over HTTP. The URLs the app names are the shipped defaults; the system
 * property zenrolio.download.base (e.g. "http://127.0.0.1:8080") replaces the scheme, host and port
 * of every URL, so downloads can be served from another server.
 */
public class HttpResourceStore implements ResourceStore {

    public static final String BASE_PROPERTY = "zenrolio.download.base";

    @Override
    public InputStream openStream(String path) throws CryptoException {
        try {
            return open(path, 0).getInputStream();
        } catch (IOException e) {
            throw new CryptoException("Failed to open '" + path + "'", e);
        }
    }

    @Override
    public String getString(String path, int timeout) throws CryptoException {
        try {
            InputStream stream = open(path, timeout).getInputStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            try {
                StreamUtils.copy(stream, text);
            } finally {
                stream.close();
            }
            return text.toString("UTF-8");
        } catch (IOException e) {
            throw new CryptoException("Failed to load '" + path + "'", e);
        }
    }

    @Override
    public String getText(String path) throws CryptoException {
        return getString(path, 0);
    }

    /**
     * Connects and checks the response code; timeout is in milliseconds, 0 waits without limit.
     */
    private static HttpURLConnection open(String path, int timeout) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(rebase(path)).openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        int code = connection.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK) {
            connection.disconnect();
            throw new IOException("HTTP " + code + " for '" + path + "'");
        }
        return connection;
    }

    /**
     * Gives the URL with the base from BASE_PROPERTY in place of its scheme, host and port.
     */
    private static String rebase(String path) throws IOException {
        String base = System.getProperty(BASE_PROPERTY);
        if (base == null || base.length() == 0) {
            return path;
        }
        URL url = new URL(path);
        String file = url.getFile();
        return (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + file;
    }
}
