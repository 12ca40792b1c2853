/*
 * Forwards log writes to the shared PlatformSpecific instance and drops them silently before
 * initialize has run, avoiding the exception that getInstance would throw.
 */
package com.zenrolio.foundation.logging2;

import com.zenrolio.foundation.util.logging.LogWriter;

/**
 * Реализация журнала для платформы.
 */
public class PlatformLogger implements LogWriter {

    @Override
    public void write(String tag, String format, String fileName, String funcName, Object... args) {
        if (PlatformSpecific.isInitialized()) {
            PlatformSpecific.getInstance().log(tag, format, fileName, funcName, args);
        }
    }
}
