package com.zenrolio.foundation.android;

/**
 * Filter for exceptions that reach the main loop; returns true when the exception is handled and
 * must not propagate.
 */
public interface ExceptionHandler {
    boolean handle(Throwable exception);
}
