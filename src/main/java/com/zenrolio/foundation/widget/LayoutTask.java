/*
 * Base class that holds the layout phase given at construction.
 */
package com.zenrolio.foundation.widget;

public class LayoutTask
{
	private final LayoutPhase phase;

	public LayoutTask(LayoutPhase layoutPhase)
	{
		super();
		phase = layoutPhase;
	}
}
