/*
 * Holds the app's content inside one FitLayout built over a VirtualView. Content is added as
 * children, and the panel needs no binding, so render does nothing.
 */
package com.zenrolio.calculator.ui.panels;

import com.zenrolio.foundation.binding.core.AdHost;
import com.zenrolio.foundation.binding.core.Handle;
import com.zenrolio.foundation.binding2.LayoutScheduler;
import com.zenrolio.foundation.layout.FitLayout;
import com.zenrolio.foundation.layout.LayoutElement;
import com.zenrolio.foundation.layout.VirtualView;

public class ContentPanel implements AdHost {
	
	private final FitLayout contentView = createContentView();
	
	private static FitLayout createContentView() {
		return new FitLayout(new VirtualView(), "app content");
	}

	/**
	 * Each call adds another child; earlier content is not removed.
	 */
	public void setContent(LayoutElement content) {
		contentView.addChild(content);
	}

	@Override
	public void render(LayoutScheduler layoutScheduler, Handle handle) {
	}

	@Override
	public LayoutElement getView2() {
		return contentView;
	}

}
