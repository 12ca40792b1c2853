/*
 * Reports which of the five log levels, debug through fatal, are enabled.
 */
package com.zenrolio.foundation.util.logging;

public interface LevelFlags {
	boolean isDebugEnabled();
	boolean isInfoEnabled();
	boolean isWarnEnabled();
	boolean isErrorEnabled();
	boolean isFatalEnabled();
}
