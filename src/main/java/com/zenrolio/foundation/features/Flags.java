/*
 * Contract for two boolean queries about a feature's state.
 */
package com.zenrolio.foundation.features;

public abstract interface Flags
{

	public abstract boolean isEnabled();

	public abstract boolean isTest();
}
