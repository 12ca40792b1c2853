/*
 * Holds a Sink given at construction and returns that same instance from getImage().
 */
package com.zenrolio.calculator.providers;

import com.zenrolio.foundation.util.common.Sink;

public class DisplayProvider extends BaseProvider {

	private Sink sink;

	public DisplayProvider(Sink sink) {
		this.sink = sink;
	}

	public Sink getImage() {
		return sink;
	}
}
