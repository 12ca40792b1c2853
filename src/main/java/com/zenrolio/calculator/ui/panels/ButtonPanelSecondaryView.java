/*
 * Result button that shows the theme's subtract button and binds to the subtract sink the fraction
 * entry view model returns from selectResult.
 */
package com.zenrolio.calculator.ui.panels;

import com.zenrolio.calculator.fraction.FractionEntryContract;
import com.zenrolio.calculator.themes.CalculatorButtons;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.util.common.Sink;

public class ButtonPanelSecondaryView extends ResultButtonBase {

	public ButtonPanelSecondaryView(ElementFactory factory) {
		super(factory, CalculatorButtons.subtractButton);
	}

	@Override
	protected Sink selectResult(FractionEntryContract viewModel) {
		return viewModel.getSubtractButton();
	}
}
