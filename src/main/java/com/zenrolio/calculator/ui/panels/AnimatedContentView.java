/*
 * Collects whatever elements callers add in a fit layout built on a blank element from the
 * factory, and serves that layout as this host's view; render binds no data.
 */
package com.zenrolio.calculator.ui.panels;

import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.layout.FitLayout;
import com.zenrolio.foundation.layout.LayoutElement;
import com.zenrolio.foundation.binding2.LayoutScheduler;
import com.zenrolio.foundation.binding.core.AdHost;
import com.zenrolio.foundation.binding.core.Handle;

public class AnimatedContentView implements AdHost
{
	private final FitLayout content;

	public AnimatedContentView(ElementFactory elementFactory)
	{
		content = new FitLayout(elementFactory.createBlank(true), "animated app content");
	}

	/**
	 * Each call appends another child to the same layout, and nothing here removes them.
	 */
	public void addContent(LayoutElement element) {
		content.addChild(element);
	}
	
	@Override
	public LayoutElement getView2() {
		return content;
	}

	@Override
	public void render(LayoutScheduler renderScheduler, Handle managedObject) {
		
	}
}
