/*
 * Gives access to the frame of the bound PreviousCalculationDisplay, and attaches theme-coloured
 * backgrounds to layout nodes through the ElementFactory. getNavigator looks the display up in the
 * AdBinding on every call, so it follows the current binding.
 */
package com.zenrolio.calculator.providers;

import com.zenrolio.calculator.ui.panels.PreviousCalculationDisplay;
import com.zenrolio.foundation.binding.core.AdBinding;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.layout.LayoutNode;
import com.zenrolio.foundation.layout.LayoutView;
import com.zenrolio.foundation.layout.ThemeColor;

public class NavigationProvider extends BaseProvider {

	private AdBinding services;
	private ElementFactory presenter;

	public NavigationProvider(AdBinding dialogCreator, ElementFactory dialogBackgroundManager) {
		this.services = dialogCreator;
		this.presenter = dialogBackgroundManager;
	}

	public LayoutView getNavigator() {
		// Both casts throw ClassCastException if the binding found is not a
		// PreviousCalculationDisplay or its frame is not a LayoutView.
		PreviousCalculationDisplay display = (PreviousCalculationDisplay) services.findBinding(PreviousCalculationDisplay.class);
		return (LayoutView) display.getFrame();
	}

	public void present(LayoutNode node, ThemeColor background) {
		presenter.attachBackground(node, background);
	}
}
