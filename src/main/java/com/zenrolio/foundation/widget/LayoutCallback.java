/*
 * Called with a LayoutScheduler and extra data to schedule layout work.
 */
package com.zenrolio.foundation.widget;

import com.zenrolio.foundation.binding2.LayoutScheduler;

public abstract interface LayoutCallback
{
	public abstract void onLayout(LayoutScheduler scheduler, Object extras);
}
