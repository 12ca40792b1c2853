/*
 * Groups ten digit keys and one extra key from a keypad definition, and exposes each key's view so
 * other layouts can place it. Binding takes two calls: render takes an EngineProvider and gives
 * each key a DisplayProvider over the matching engine observable, while attach hands every key to
 * the binder. Subclasses add keys by extending both methods.
 */
package com.zenrolio.calculator.ui.panels;

import com.zenrolio.calculator.providers.DisplayProvider;
import com.zenrolio.calculator.providers.EngineProvider;
import com.zenrolio.calculator.reminders.ButtonObservables;
import com.zenrolio.calculator.themes.CalculatorButtons;
import com.zenrolio.foundation.binding.core.AdHost;
import com.zenrolio.foundation.binding.core.Attacher;
import com.zenrolio.foundation.binding.core.Binder;
import com.zenrolio.foundation.binding.core.Handle;
import com.zenrolio.foundation.binding2.LayoutScheduler;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.layout.LayoutElement;

public abstract class DigitPad implements Attacher, AdHost {

	/**
	 * Index i holds the key for digit i, from 0 to 9; render matches each index to the engine
	 * observable for that digit.
	 */
	private final AdHost[] digitButtons = new AdHost[10];
	private final AdHost decimalButton;
	
	public DigitPad(ElementFactory elementFactory, CalculatorButtons.Keypad buttonDefinitions) {
		for (int i = 0; i < digitButtons.length; i++) {
			digitButtons[i] = new ExpressionListView(elementFactory, buttonDefinitions.digitButtons[i]);
		}
		
		decimalButton = new DecimalButton(elementFactory, buttonDefinitions);
	}

	public LayoutElement getDigitView(int position) {
		// position must be from 0 to 9, or the array access throws ArrayIndexOutOfBoundsException.
		return digitButtons[position].getView2();
	}

	public LayoutElement getDecimalView() {
		return decimalButton.getView2();
	}
	
	@Override
	public LayoutElement getView2() {
		// Returns null; the keys' views are reached through getDigitView and getDecimalView.
		return null;
	}
	
	@Override
	public void render(LayoutScheduler layoutScheduler, Handle handle) {
		EngineProvider enginePorivder = (EngineProvider) handle;
		ButtonObservables engine = enginePorivder.getEngine();
		
		// The extra key is driven by the engine's backspace observable, the same action its
		// DecimalButton was built from.
		decimalButton.render(layoutScheduler, new DisplayProvider(engine.getBackspaceButton()));
		digitButtons[0].render(layoutScheduler, new DisplayProvider(engine.getButton0()));
		digitButtons[1].render(layoutScheduler, new DisplayProvider(engine.getButton1()));
		digitButtons[2].render(layoutScheduler, new DisplayProvider(engine.getButton2()));
		digitButtons[3].render(layoutScheduler, new DisplayProvider(engine.getButton3()));
		digitButtons[4].render(layoutScheduler, new DisplayProvider(engine.getButton4()));
		digitButtons[5].render(layoutScheduler, new DisplayProvider(engine.getButton5()));
		digitButtons[6].render(layoutScheduler, new DisplayProvider(engine.getButton6()));
		digitButtons[7].render(layoutScheduler, new DisplayProvider(engine.getButton7()));
		digitButtons[8].render(layoutScheduler, new DisplayProvider(engine.getButton8()));
		digitButtons[9].render(layoutScheduler, new DisplayProvider(engine.getButton9()));
	}

	@Override
	public void attach(LayoutScheduler layoutScheduler, Binder binder) {
		// The extra key is attached before the ten digits, which follow in index order.
		binder.attach(layoutScheduler, decimalButton);

		for (AdHost button : digitButtons) {
            binder.attach(layoutScheduler, button);
        }
	}
	
}
