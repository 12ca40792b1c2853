/*
 * Single-method contract, flush; LogFlusher implements it to restore the previous log context tag.
 */
package com.zenrolio.foundation.util.common;

public interface Flushable {
    void flush();
}
