/*
 * Expression button for the theme's percent button, whose state comes from the entry view model's
 * percent sink.
 */
package com.zenrolio.calculator.ui.panels;

import com.zenrolio.calculator.viewmodel.EntryViewModel;
import com.zenrolio.calculator.themes.CalculatorButtons;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.util.common.Sink;

public class PercentKeyView extends ExpressionButtonBase {

	public PercentKeyView(ElementFactory factory) {
		super(factory, CalculatorButtons.percentButton);
	}
	
	@Override
	protected Sink selectState(EntryViewModel viewModel) {
		return viewModel.getPercentButton();
	}
}
