/*
 * Result button that shows the theme's multiply button and binds to the multiply sink the fraction
 * entry view model returns from selectResult.
 */
package com.zenrolio.calculator.ui.panels;

import com.zenrolio.calculator.fraction.FractionEntryContract;
import com.zenrolio.calculator.themes.CalculatorButtons;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.util.common.Sink;

public class ButtonPanelView extends ResultButtonBase {

	public ButtonPanelView(ElementFactory factory) {
		super(factory, CalculatorButtons.multiplyButton);
	}

	@Override
	protected Sink selectResult(FractionEntryContract viewModel) {
		return viewModel.getMultiplyButton();
	}
}
