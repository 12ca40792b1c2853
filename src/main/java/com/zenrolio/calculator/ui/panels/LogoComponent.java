/*
 * Shows the themed app title image as a horizontal image view inside a content layout; render
 * binds no data.
 */
package com.zenrolio.calculator.ui.panels;

import com.zenrolio.calculator.themes.ThemeImages;
import com.zenrolio.foundation.layout.ContentLayout;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.layout.FitMode.HorizontalFitMode;
import com.zenrolio.foundation.layout.LayoutElement;
import com.zenrolio.foundation.layout.LayoutView;
import com.zenrolio.foundation.binding2.LayoutScheduler;
import com.zenrolio.foundation.binding.core.AdHost;
import com.zenrolio.foundation.binding.core.Handle;

public class LogoComponent implements AdHost {

	private LayoutElement view;
	
	public LogoComponent(ElementFactory elementFactory) {
		LayoutView logo = elementFactory.createHorizontalImageView(ThemeImages.appTitleImage, getAlignment());
		view = new ContentLayout(logo, "Logo");
	}

	/**
	 * Called from the constructor, so an override runs before the subclass's own fields are set
	 * and must not rely on them; the default places the image right, centred.
	 */
	protected HorizontalFitMode getAlignment() {
		return HorizontalFitMode.FitRightCenter;
	}

	@Override
	public LayoutElement getView2() {
		return view;
	}

	@Override
	public void render(LayoutScheduler renderScheduler, Handle managedObject) {
		
	}

}
