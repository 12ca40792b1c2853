package com.zenrolio.foundation.widget;

import events.Event;

/**
 * Layout owner exposing the event that layout actions subscribe to.
 */
public abstract interface LayoutTarget
{
	public abstract Event getScheduler();
}
