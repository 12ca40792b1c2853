package com.zenrolio.calculator.ui.panels;

import com.zenrolio.calculator.model.operations.OperatorViewModel;
import com.zenrolio.calculator.themes.CalculatorButtons;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.util.common.Sink;

/**
 * Key bound to ADD_BUTTON. The returned sink must match that button.
 */
public class KeyPanelView extends ResultButtonBase {

	public KeyPanelView(ElementFactory factory) {
		super(factory, CalculatorButtons.ADD_BUTTON);
	}

	@Override
	protected Sink selectResult(OperatorViewModel viewModel) {
		return viewModel.getAddButton();
	}
}
