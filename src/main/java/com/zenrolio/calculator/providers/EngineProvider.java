/*
 * Abstract base that holds a ButtonObservables set once at construction and returns it unchanged
 * from getEngine(); each subclass chooses which instance to pass in.
 */
package com.zenrolio.calculator.providers;

import com.zenrolio.calculator.reminders.ButtonObservables;

public abstract class EngineProvider extends BaseProvider {

	private ButtonObservables buttons;

	public EngineProvider(ButtonObservables buttonObservables) {
		this.buttons = buttonObservables;
	}

	public ButtonObservables getEngine() {
		return buttons;
	}
}
