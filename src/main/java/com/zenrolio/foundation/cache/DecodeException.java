/*
 * Checked decoding failure. Like CacheException, the message-plus-cause form appends the cause's
 * toString to the message.
 */
package com.zenrolio.foundation.cache;

public class DecodeException extends Exception {
    public DecodeException(Exception ex) {
        super(ex);
    }

    public DecodeException(String message) {
        super(message);
    }

    public DecodeException(String s, Exception ex) {
        super(s + ". " + ex.toString(), ex);
    }
}
