/*
 * Severities Debug to Fatal numbered 0 to 4; LevelFilter compares these numbers against the
 * threshold.
 */
package com.zenrolio.foundation.util.logging;

public enum LogLevel {
	Debug(0),
	Info(1),
	Warn(2),
	Error(3),
	Fatal(4);
	
	private final int level;
	
	private LogLevel(int level) {
		this.level = level;
	}

	public int getLevel() {
		return level;
	}

}
