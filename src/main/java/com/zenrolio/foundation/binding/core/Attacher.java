/*
 * Attaches something using a layout scheduler and a Binder.
 */
package com.zenrolio.foundation.binding.core;

import com.zenrolio.foundation.binding2.LayoutScheduler;

public interface Attacher
{
	void attach(LayoutScheduler scheduler, Binder binder);
}
