/*
 * Turns a typed character into a button press: KeyActions maps the key to a function, that
 * function picks a Sink from the EntryViewModel, and writing null to the Sink triggers it. Keys
 * with no mapping are reported as unhandled.
 */
package com.zenrolio.calculator.input;

import com.zenrolio.calculator.viewmodel.EntryViewModel;
import com.zenrolio.foundation.binding.core.AdHost;
import com.zenrolio.foundation.binding2.LayoutScheduler;

public class CalculatorKeyHandler implements KeyHandler {

	private EntryViewModel calculator;
	
	private KeyActions keyActions;

	public CalculatorKeyHandler(EntryViewModel calculator, KeyActions keyActions) {
		this.calculator = calculator;
		this.keyActions = keyActions;
	}

	@Override
	public boolean handleKey(char pressedKey) {
		// The lookup runs twice, once here and once for the call. Returning true tells the caller
		// the key was consumed; false leaves it for other handlers.
		if (hasAction(pressedKey)) {
			keyActions.getAction(pressedKey).apply(calculator).write(null);
			return true;
		}
		return false;
	}
	
	private boolean hasAction(char pressedKey) {
		return keyActions.getAction(pressedKey) != null;
	}

	@Override
	public void attach(LayoutScheduler scheduler, AdHost host) {
		// nop
	}
}
