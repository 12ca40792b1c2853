/*
 * Builds a Logger that writes through a new PlatformLogger. Its levels are fixed from
 * AppLog.logLevel when the logger is created.
 */
package com.zenrolio.foundation.util.logging;

import com.zenrolio.AppLog;
import com.zenrolio.foundation.logging2.PlatformLogger;

public class LoggerFactory {

	public static Logger createLogger(String name) {
		LoggerImpl loggerImpl = new LoggerImpl(name, new LevelFilter(name, AppLog.logLevel), new PlatformLogger());
		return new Logger(loggerImpl);
	}

}
