/*
 * Low priority button showing the theme's memory plus button, bound to the view model's memory
 * plus sink; the constructor without animate leaves that choice to the base class.
 */
package com.zenrolio.calculator.ui.panels;

import com.zenrolio.calculator.viewmodel.EntryViewModel;
import com.zenrolio.calculator.themes.CalculatorButtons;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.util.common.Sink;

public class MemoryRecallKeyView extends LowPriorityButton {

	public MemoryRecallKeyView(ElementFactory factory, boolean animate) {
		super(factory, CalculatorButtons.memoryPlusButton, animate);
	}
	
	public MemoryRecallKeyView(ElementFactory factory) {
		super(factory, CalculatorButtons.memoryPlusButton);
	}
	
	@Override
	protected Sink selectState(EntryViewModel viewModel) {
		return viewModel.getMemoryPlusButton();
	}
}
