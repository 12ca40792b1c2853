/*
 * Attaches an AdHost using the given layout scheduler.
 */
package com.zenrolio.foundation.binding.core;

import com.zenrolio.foundation.binding2.LayoutScheduler;

public interface Binder
{
	public void attach(LayoutScheduler scheduler, AdHost handle);
}
