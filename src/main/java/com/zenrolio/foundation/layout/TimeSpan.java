package com.zenrolio.foundation.layout;

/**
 * Immutable duration in milliseconds.
 */
public class TimeSpan extends Values.ValueBase {

	private final long millis;

	public TimeSpan(long millis) {
		this.millis = millis;
	}

	public long getMillis() {
		return millis;
	}
}
