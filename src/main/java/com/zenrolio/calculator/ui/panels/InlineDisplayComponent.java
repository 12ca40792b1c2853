/*
 * Keeps an equals display in step with three values from a calculator display provider: the
 * current expression, the previous result and a flag saying whether that result is synced. A
 * change to any of them makes publish read all three into a fresh snapshot for an idle value
 * updater. Its action updates the display with the expression plus either the result or
 * ExpressionDisplay.EMPTY.
 */
package com.zenrolio.calculator.ui.panels;

import com.zenrolio.calculator.display2.CalculationState;
import com.zenrolio.calculator.display2.ExpressionDisplay;
import com.zenrolio.calculator.themes.ThemeColors;
import com.zenrolio.calculator.themes.ThemeFonts;
import com.zenrolio.calculator.display.EqualsDisplay;
import com.zenrolio.calculator.providers.CalculatorDisplayProvider;
import com.zenrolio.foundation.util.functions.ValueAction;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.layout.LayoutElement;
import com.zenrolio.foundation.layout.LayoutFactory;
import com.zenrolio.foundation.util.ChangeListener;
import com.zenrolio.foundation.util.PropertyChangeEvent;
import com.zenrolio.foundation.binding2.LayoutScheduler;
import com.zenrolio.foundation.binding.core.AdHost;
import com.zenrolio.foundation.binding.core.Handle;
import com.zenrolio.foundation.async.IdleValueUpdater;
import com.zenrolio.foundation.async.IdleValueUpdaterFactory;

public abstract class InlineDisplayComponent implements AdHost {

	/**
	 * Snapshot of the three provider values, filled by publish and read by the updater's action.
	 */
	private class DisplayState {
		boolean hasResult;
		CalculationState expression;
		CalculationState result;
	}

	protected final EqualsDisplay display;
	private final IdleValueUpdater subscription;
	
	/**
	 * enableAnimation goes straight to the equals display; its font and two colors come from the
	 * theme.
	 */
	protected InlineDisplayComponent(ElementFactory factory, LayoutFactory layoutFactory, IdleValueUpdaterFactory idleValueUpdaterFactory, boolean enableAnimation) {
		this.display = new EqualsDisplay(factory, layoutFactory, 
				ThemeFonts.currentCalculationTextFont, 
				ThemeColors.currentCalculationTextColor, 
				ThemeColors.previousCalculationTextColor, 
				enableAnimation,
				"InlineCalculationDisplayLayout");
		
		subscription = idleValueUpdaterFactory.createUpdater(new ValueAction<DisplayState>() {

			@Override
			public void invoke(DisplayState displayState) {
				// When hasResult is false the previous result is hidden by passing
				// ExpressionDisplay.EMPTY in its place.
				display.update(displayState.expression, displayState.hasResult ? displayState.result : ExpressionDisplay.EMPTY);
			}
			
		});
	}

	@Override
	public LayoutElement getView2() {
		return display;
	}
	
	@Override
	public void render(LayoutScheduler renderScheduler, Handle managedObject) {
		final CalculatorDisplayProvider provider = (CalculatorDisplayProvider)managedObject;
		provider.getCalculatorDisplay().addListener(new ChangeListener(){

			@Override
			public void onChanged(PropertyChangeEvent arg0) {
				publish(provider);
			}
		});
		
		provider.getPreviousCalculatorDisplay().addListener(new ChangeListener() {
			@Override
			public void onChanged(PropertyChangeEvent arg0) {
				publish(provider);
			}
		});
		
		provider.getPreviousSyncedDisplay().addListener(new ChangeListener() {
			@Override
			public void onChanged(PropertyChangeEvent arg0) {
				publish(provider);
			}
		});
	}

	private void publish(final CalculatorDisplayProvider provider) {
		// A new object on every call keeps a snapshot already handed to the updater from being
		// changed by a later publish.
		final DisplayState displayState = new DisplayState();
		displayState.expression = (CalculationState) provider.getCalculatorDisplay().getValue();
		displayState.result = (CalculationState) provider.getPreviousCalculatorDisplay().getValue();
		// The synced value must be a non-null Boolean, since unboxing null throws
		// NullPointerException.
		displayState.hasResult = (Boolean) provider.getPreviousSyncedDisplay().getValue();
		subscription.update(displayState);
	}
}
