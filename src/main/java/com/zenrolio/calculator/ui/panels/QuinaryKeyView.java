/*
 * Prioritized button showing the theme's squared button, bound to the view model's squared sink;
 * one constructor passes animate on, the other leaves it to the base.
 */
package com.zenrolio.calculator.ui.panels;

import com.zenrolio.calculator.viewmodel.EntryViewModel;
import com.zenrolio.calculator.themes.CalculatorButtons;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.util.common.Sink;

public class QuinaryKeyView extends PrioritizedButton {

	public QuinaryKeyView(ElementFactory factory) {
		super(factory, CalculatorButtons.squaredButton);
	}
	
	public QuinaryKeyView(ElementFactory factory, boolean animate) {
		super(factory, CalculatorButtons.squaredButton, animate);
	}
	
	@Override
	protected Sink selectState(EntryViewModel viewModel) {
		return viewModel.getSquaredButton();
	}
}
