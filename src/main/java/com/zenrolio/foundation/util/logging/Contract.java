/*
 * Static precondition checks that throw NullPointerException with a fixed message, both for a null
 * value and for a false condition.
 */
package com.zenrolio.foundation.util.logging;

public class Contract {

	public static void requireNotNull(Object value) {
		if (value == null) {
			throw new NullPointerException("Contract requires not NULL failed.");
		}
	}

	public static void requireTrue(boolean value) {
		if (!value) {
			throw new NullPointerException("Contract requires TRUE failed.");
		}
	}
}
