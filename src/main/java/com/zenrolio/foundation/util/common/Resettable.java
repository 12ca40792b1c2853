/*
 * Single-method contract, reset, taking no arguments and returning nothing.
 */
package com.zenrolio.foundation.util.common;

public interface Resettable {
	void reset();
}
