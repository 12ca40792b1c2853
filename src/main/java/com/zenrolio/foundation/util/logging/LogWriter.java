/*
 * Output end of logging, receiving logger name, context tag, level label, and a message or format
 * with arguments.
 */
package com.zenrolio.foundation.util.logging;

public interface LogWriter {
	void write(String name, String contextTag, String messageType, String format,  Object... args);
}
