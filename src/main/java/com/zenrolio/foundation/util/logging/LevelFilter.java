/*
 * Computes once, from a threshold LogLevel, which of the five levels are on: a level is on when
 * the threshold's number is at or below that level's number.
 */
package com.zenrolio.foundation.util.logging;

public class LevelFilter implements LevelFlags {

	private final String name;
	private boolean debugOn;
	private boolean infoOn;
	private boolean warnOn;
	private boolean errorOn;
	private boolean fatalOn;

	public LevelFilter(String name, LogLevel logLevel) {
		this.name = name;
		// Example: threshold Warn (2) turns off debug (0) and info (1) and turns on warn, error
		// and fatal (2, 3, 4).
		debugOn = logLevel.getLevel() <= LogLevel.Debug.getLevel();
		infoOn = logLevel.getLevel() <= LogLevel.Info.getLevel();
		warnOn = logLevel.getLevel() <= LogLevel.Warn.getLevel();
		errorOn = logLevel.getLevel() <= LogLevel.Error.getLevel();
		fatalOn = logLevel.getLevel() <= LogLevel.Fatal.getLevel();
	}

	@Override
	public boolean isDebugEnabled() {
		return debugOn;
	}

	@Override
	public boolean isInfoEnabled() {
		return infoOn;
	}

	@Override
	public boolean isWarnEnabled() {
		return warnOn;
	}

	@Override
	public boolean isErrorEnabled() {
		return errorOn;
	}

	@Override
	public boolean isFatalEnabled() {
		return fatalOn;
	}

}
