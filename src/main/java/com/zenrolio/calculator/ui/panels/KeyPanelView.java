/*
 * Result button that shows the theme's add button and binds to the add sink the fraction entry
 * view model returns from selectResult.
 */
package com.zenrolio.calculator.ui.panels;

import com.zenrolio.calculator.fraction.FractionEntryContract;
import com.zenrolio.calculator.themes.CalculatorButtons;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.util.common.Sink;

public class KeyPanelView extends ResultButtonBase {

	public KeyPanelView(ElementFactory factory) {
		super(factory, CalculatorButtons.addButton);
	}

	@Override
	protected Sink selectResult(FractionEntryContract viewModel) {
		return viewModel.getAddButton();
	}
}
