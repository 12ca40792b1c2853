/*
 * Flags implementation that reports both switches as off.
 */
package com.zenrolio.foundation.features;

public class DisabledFlags implements Flags
{

	@Override
	public boolean isEnabled()
	{
		return false;
	}

	@Override
	public boolean isTest()
	{
		return false;
	}
}
