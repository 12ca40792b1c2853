/*
 * Event arguments carrying a duration in milliseconds, fixed at construction.
 */
package com.zenrolio.foundation.layout;

import com.zenrolio.foundation.util.functions.EventArgs;

public class TimeSpan extends EventArgs {

	private final long millis;

	public TimeSpan(long millis) {
		this.millis = millis;
	}

	public long getMillis() {
		return millis;
	}
}
