/*
 * Expression button that shows the clear action and binds to the view model's clear-button sink;
 * unlike AllClearButton, it never switches action.
 */
package com.zenrolio.calculator.ui.panels;

import com.zenrolio.calculator.themes.CalculatorButtons;
import com.zenrolio.calculator.viewmodel.EntryViewModel;
import com.zenrolio.foundation.util.common.Sink;
import com.zenrolio.foundation.layout.ElementFactory;

public class PlainExpressionButton extends ExpressionButtonBase {

	public PlainExpressionButton(ElementFactory elementFactory) {
		super(elementFactory, CalculatorButtons.clearButton);
	}

	@Override
	protected Sink selectState(EntryViewModel entryViewModel) {
		return entryViewModel.getClearButton();
	}

}
