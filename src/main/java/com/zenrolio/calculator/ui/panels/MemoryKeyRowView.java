/*
 * Low priority button showing the theme's memory minus button, bound to the view model's memory
 * minus sink; the constructor without animate leaves that choice to the base class.
 */
package com.zenrolio.calculator.ui.panels;

import com.zenrolio.calculator.viewmodel.EntryViewModel;
import com.zenrolio.calculator.themes.CalculatorButtons;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.util.common.Sink;

public class MemoryKeyRowView extends LowPriorityButton {

	public MemoryKeyRowView(ElementFactory factory, boolean animate) {
		super(factory, CalculatorButtons.memoryMinusButton, animate);
	}
	
	public MemoryKeyRowView(ElementFactory factory) {
		super(factory, CalculatorButtons.memoryMinusButton);
	}
	
	@Override
	protected Sink selectState(EntryViewModel viewModel) {
		return viewModel.getMemoryMinusButton();
	}
}
