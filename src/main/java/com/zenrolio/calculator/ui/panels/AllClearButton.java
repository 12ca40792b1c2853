/*
 * Clear key that starts with the clear action and takes its state from the view model's clear
 * button through the base class. It then follows the calculator's all-clear mode: on render it
 * first runs the base binding, then listens to the boolean allClearMode property. On each change
 * it reattaches either the all-clear or the clear action to the same button view.
 */
package com.zenrolio.calculator.ui.panels;

import com.zenrolio.calculator.providers.HistoryEngineProvider;
import com.zenrolio.calculator.themes.CalculatorButtons;
import com.zenrolio.calculator.viewmodel.EntryViewModel;
import com.zenrolio.foundation.binding.core.Handle;
import com.zenrolio.foundation.binding2.LayoutScheduler;
import com.zenrolio.foundation.util.common.Sink;
import com.zenrolio.foundation.util.PropertyChangeEvent;
import com.zenrolio.foundation.util.ChangeListener;
import com.zenrolio.foundation.util.ObservableProperty;
import com.zenrolio.foundation.layout.ElementFactory;

public class AllClearButton extends ExpressionButtonBase {

	private final ElementFactory factory;

	public AllClearButton(ElementFactory elementFactory) {
		super(elementFactory, CalculatorButtons.clearButton);
		// Kept so the button's action can be swapped after construction.
		factory = elementFactory;
	}

	@Override
	protected Sink selectState(EntryViewModel entryViewModel) {
		return entryViewModel.getClearButton();
	}

	@Override
	public void render(LayoutScheduler layoutScheduler, Handle handle) {
		super.render(layoutScheduler, handle);

		HistoryEngineProvider historyEngineProvider = (HistoryEngineProvider) handle;
		final ObservableProperty allClearMode = historyEngineProvider.getEngine().getCalculator().getAllClearMode();
		// Only changes after this point switch the action; until the first change the button keeps
		// the clear action set in the constructor.
		allClearMode.addListener(new ChangeListener() {
			@Override
			public void onChanged(PropertyChangeEvent args) {
				// The value is cast to Boolean and unboxed, so a null value would throw
				// NullPointerException.
				applyAllClearMode(((Boolean) allClearMode.getValue()).booleanValue());
			}
		});
	}

	private void applyAllClearMode(boolean isAllClear) {
		if (isAllClear) {
			factory.attachRateAction(getView2().getView(), CalculatorButtons.allClearButton);
		} else {
			factory.attachRateAction(getView2().getView(), CalculatorButtons.clearButton);
		}
	}
	
}
