/*
 * Low priority button showing the theme's memory recall button, bound to the view model's memory
 * recall sink; the constructor without animate leaves that choice to the base class.
 */
package com.zenrolio.calculator.ui.panels;

import com.zenrolio.calculator.viewmodel.EntryViewModel;
import com.zenrolio.calculator.themes.CalculatorButtons;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.util.common.Sink;

public class MemoryStoreKeyView extends LowPriorityButton {

	public MemoryStoreKeyView(ElementFactory factory, boolean animate) {
		super(factory, CalculatorButtons.memoryRecallButton, animate);
	}
	
	public MemoryStoreKeyView(ElementFactory factory) {
		super(factory, CalculatorButtons.memoryRecallButton);
	}
	
	@Override
	protected Sink selectState(EntryViewModel viewModel) {
		return viewModel.getMemoryRecallButton();
	}
}
