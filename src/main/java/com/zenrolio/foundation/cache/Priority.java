/*
 * Download priorities where a lower value sorts first: High(1), then Medium(5), then Low(10).
 */
package com.zenrolio.foundation.cache;

public enum Priority
{
	Low(10), 
	Medium(5), 
	High(1);

	private int value;

	private Priority(int value)
	{
		this.value = value;
	}

	public int getValue()
	{
		return value;
	}
}
