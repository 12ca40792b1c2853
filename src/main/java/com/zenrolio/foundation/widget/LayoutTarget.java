/*
 * Exposes an Event that layout actions register their callbacks on.
 */
package com.zenrolio.foundation.widget;

import com.zenrolio.foundation.util.functions.Event;

public abstract interface LayoutTarget
{
	public abstract Event getScheduler();
}
