/*
 * Prioritized button showing the theme's square root button, bound to the view model's square root
 * sink; one constructor passes animate on, the other leaves it to the base.
 */
package com.zenrolio.calculator.ui.panels;

import com.zenrolio.calculator.viewmodel.EntryViewModel;
import com.zenrolio.calculator.themes.CalculatorButtons;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.util.common.Sink;

public class QuaternaryKeyView extends PrioritizedButton {

	public QuaternaryKeyView(ElementFactory factory) {
		super(factory, CalculatorButtons.squareRootButton);
	}
	
	public QuaternaryKeyView(ElementFactory factory, boolean animate) {
		super(factory, CalculatorButtons.squareRootButton, animate);
	}

	@Override
	protected Sink selectState(EntryViewModel viewModel) {
		return viewModel.getSquareRootButton();
	}
}
