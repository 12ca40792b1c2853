/*
 * Prioritized button showing the theme's pi button, bound to the view model's pi sink; one
 * constructor passes animate on, the other leaves it to the base.
 */
package com.zenrolio.calculator.ui.panels;

import com.zenrolio.calculator.viewmodel.EntryViewModel;
import com.zenrolio.calculator.themes.CalculatorButtons;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.util.common.Sink;

public class SecondaryKeyView extends PrioritizedButton {

	public SecondaryKeyView(ElementFactory factory) {
		super(factory, CalculatorButtons.piButton);
	}
	
	public SecondaryKeyView(ElementFactory factory, boolean animate) {
		super(factory, CalculatorButtons.piButton, animate);
	}


	@Override
	protected Sink selectState(EntryViewModel viewModel) {
		return viewModel.getPiButton();
	}
}
