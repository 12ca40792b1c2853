/*
 * Display for the current calculation, built on CalculationDisplayBase with the
 * current-calculation font and colour. On render it listens to two properties of a
 * CalculatorDisplayPairProvider. A change to either one reads the calculator display's current
 * CalculationState and passes it through an idle updater, which finally writes it into the
 * inherited display.
 */
package com.zenrolio.calculator.ui.panels;

import com.zenrolio.foundation.util.functions.ValueAction;
import com.zenrolio.calculator.display2.CalculationState;
import com.zenrolio.calculator.providers.CalculatorDisplayPairProvider;
import com.zenrolio.calculator.themes.ThemeColors;
import com.zenrolio.calculator.themes.ThemeFonts;
import com.zenrolio.foundation.binding.core.Handle;
import com.zenrolio.foundation.binding2.LayoutScheduler;
import com.zenrolio.foundation.util.PropertyChangeEvent;
import com.zenrolio.foundation.util.ChangeListener;
import com.zenrolio.foundation.async.IdleValueUpdater;
import com.zenrolio.foundation.async.IdleValueUpdaterFactory;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.layout.LayoutFactory;

public class CurrentCalculationDisplay extends CalculationDisplayBase {
	
	private final IdleValueUpdater updater;

	public CurrentCalculationDisplay(ElementFactory elementFactory, LayoutFactory layoutFactory, IdleValueUpdaterFactory idleUpdater) {
		super(elementFactory, layoutFactory, ThemeFonts.currentCalculationTextFont, ThemeColors.currentCalculationTextColor, false, "CurrentCalculationDisplayLayout");
		
		// The idle updater is the only path that writes into the inherited display.
		updater = idleUpdater.createUpdater(new ValueAction<CalculationState>() {
			@Override
			public void invoke(CalculationState calculationState) {
				display.update(calculationState);
			}
		});
	}

	@Override
	public void render(LayoutScheduler layoutScheduler, Handle handle) {
		final CalculatorDisplayPairProvider provider = (CalculatorDisplayPairProvider) handle;

		provider.getCalculatorDisplay().addListener(new ChangeListener() {
			@Override
			public void onChanged(PropertyChangeEvent args) {
				// Reads the property's current value instead of the event's new value, so both
				// listeners push the same state.
				updateDisplay((CalculationState) provider.getCalculatorDisplay().getValue());
			}
		});
		
		// The current value is shown again when the previous display changes.
		provider.getPreviousSyncedDisplay().addListener(new ChangeListener() {
			@Override
			public void onChanged(PropertyChangeEvent args) {
				updateDisplay((CalculationState) provider.getCalculatorDisplay().getValue());
			}
		});
	}

	protected void updateDisplay(CalculationState calculationState) {
		// States are handed to the idle updater rather than applied here; the method is protected,
		// so subclasses can push a state the same way.
		updater.update(calculationState);
    }
	
}
