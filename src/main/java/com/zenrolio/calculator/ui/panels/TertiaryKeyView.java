/*
 * Prioritized button showing the theme's reciprocal button, bound to the view model's reciprocal
 * sink; one constructor passes animate on, the other leaves it to the base.
 */
package com.zenrolio.calculator.ui.panels;

import com.zenrolio.calculator.viewmodel.EntryViewModel;
import com.zenrolio.calculator.themes.CalculatorButtons;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.util.common.Sink;

public class TertiaryKeyView extends PrioritizedButton {

	public TertiaryKeyView(ElementFactory factory) {
		super(factory, CalculatorButtons.reciprocalButton);
	}
	
	public TertiaryKeyView(ElementFactory factory, boolean animate) {
		super(factory, CalculatorButtons.reciprocalButton, animate);
	}

	@Override
	protected Sink selectState(EntryViewModel viewModel) {
		return viewModel.getReciprocalButton();
	}
}
