/*
 * Mutable enabled flag that reads false until setEnabled(true) is called.
 */
package com.zenrolio.foundation.binding.core;

public class EnabledState implements Enableable
{
	private boolean enabled;
	
	@Override
	public boolean isEnabled()
	{
		return enabled;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}	
}
