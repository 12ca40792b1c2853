package com.zenrolio.foundation.binding.core;

import com.zenrolio.foundation.layout.LayoutElement;
import com.zenrolio.foundation.binding2.LayoutScheduler;

public interface AdHost
{	
	LayoutElement getView2();
	
	/**
	 * AdBinding.bind calls this with the handle resolved for each registration's target type.
	 */
	void render(LayoutScheduler scheduler, Handle handle);
}
