/*
 * Shows the previous calculation in the base class's operation view, using the theme's previous
 * calculation font and color without left padding. A listener on the provider's previous display
 * value passes each new state through an idle value updater, whose action clears or updates the
 * view.
 */
package com.zenrolio.calculator.ui.panels;

import com.zenrolio.calculator.display2.CalculationState;
import com.zenrolio.calculator.themes.ThemeColors;
import com.zenrolio.calculator.themes.ThemeFonts;
import com.zenrolio.calculator.providers.PreviousDisplayProvider;
import com.zenrolio.foundation.util.functions.ValueAction;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.layout.LayoutFactory;
import com.zenrolio.foundation.util.ChangeListener;
import com.zenrolio.foundation.util.PropertyChangeEvent;
import com.zenrolio.foundation.binding2.LayoutScheduler;
import com.zenrolio.foundation.binding.core.Handle;
import com.zenrolio.foundation.async.IdleValueUpdater;
import com.zenrolio.foundation.async.IdleValueUpdaterFactory;

public class PreviousCalculationDisplay extends CalculationDisplayBase {

	/**
	 * Carries each state to the action set up in the constructor, the only place this class
	 * changes the view.
	 */
	private final IdleValueUpdater subscription;

	public PreviousCalculationDisplay(ElementFactory factory, LayoutFactory layoutFactory, IdleValueUpdaterFactory idleValueUpdaterFactory) {
		super(factory, layoutFactory, ThemeFonts.previousCalculationTextFont, ThemeColors.previousCalculationTextColor, false, "PreviousCalculationDisplayLayout");
		
		subscription = idleValueUpdaterFactory.createUpdater(new ValueAction<CalculationState>() {

			@Override
			public void invoke(CalculationState calculationState) {
				// A pending state clears the shown calculation, redrawing only if text was
				// removed. Any other state replaces it.
				if (calculationState.isPending()) {
					display.clear();
				} else {
					display.update(calculationState);
				}
			}
		});
	}

	/**
	 * Each call adds another listener; the bound object must be a PreviousDisplayProvider, or the
	 * cast throws.
	 */
	@Override
	public void render(LayoutScheduler renderScheduler, Handle managedObject) {
		final PreviousDisplayProvider provider = (PreviousDisplayProvider)managedObject;
		
		provider.getPreviousCalculatorDisplay().addListener(new ChangeListener() {
			@Override
			public void onChanged(PropertyChangeEvent arg0) {
				showCalculation((CalculationState) provider.getPreviousCalculatorDisplay().getValue());
			}
		});
	}
	
	/**
	 * Protected so subclasses can push a state through the same updater path the listener uses.
	 */
	protected void showCalculation(CalculationState state) {
		subscription.update(state);
	}
}
