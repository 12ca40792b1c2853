/*
 * Holds a single application-wide log level constant, set to Info.
 */
package com.zenrolio;

import com.zenrolio.foundation.util.logging.LogLevel;

public final class AppLog {
    public static final LogLevel logLevel = LogLevel.Info;
}
