/*
 * Checked cache failure. The two-argument form appends the cause's toString to the message, so
 * innerException must not be null.
 */
package com.zenrolio.foundation.cache;

public class CacheException extends Exception {
    public CacheException(String message, Throwable innerException) {
        super(message + ". " + innerException.toString(), innerException);
    }

    public CacheException(String message) {
        super(message);
    }
}
