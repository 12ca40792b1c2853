package com.zenrolio.calculator.ui.panels;

import com.zenrolio.calculator.model.operations.OperatorViewModel;
import com.zenrolio.calculator.themes.CalculatorButtons;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.util.common.Sink;

/**
 * Key bound to MULTIPLY_BUTTON. The returned sink must match that button.
 */
public class ButtonPanelView extends ResultButtonBase {

	public ButtonPanelView(ElementFactory factory) {
		super(factory, CalculatorButtons.MULTIPLY_BUTTON);
	}

	@Override
	protected Sink selectResult(OperatorViewModel viewModel) {
		return viewModel.getMultiplyButton();
	}
}
