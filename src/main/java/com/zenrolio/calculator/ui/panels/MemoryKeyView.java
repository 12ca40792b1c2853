/*
 * Low priority button showing the theme's memory clear button, bound to the view model's memory
 * clear sink; the constructor without animate leaves that choice to the base class.
 */
package com.zenrolio.calculator.ui.panels;

import com.zenrolio.calculator.viewmodel.EntryViewModel;
import com.zenrolio.calculator.themes.CalculatorButtons;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.util.common.Sink;

public class MemoryKeyView extends LowPriorityButton {

	public MemoryKeyView(ElementFactory factory, boolean animate) {
		super(factory, CalculatorButtons.memoryClearButton, animate);
	}
	
	public MemoryKeyView(ElementFactory factory) {
		super(factory, CalculatorButtons.memoryClearButton);
	}
	
	@Override
	protected Sink selectState(EntryViewModel viewModel) {
		return viewModel.getMemoryClearButton();
	}
}
