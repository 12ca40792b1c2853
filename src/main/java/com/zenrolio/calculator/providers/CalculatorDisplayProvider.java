/*
 * Forwards three getters to the wrapped Calculator: the current display, the previous display, and
 * the previous-display sync flag. Nothing is cached, so each call asks the calculator again.
 */
package com.zenrolio.calculator.providers;

import com.zenrolio.calculator.reminders.Calculator;
import com.zenrolio.foundation.util.common.Property;

public class CalculatorDisplayProvider extends BaseProvider {

	private Calculator calculator;

	public CalculatorDisplayProvider(Calculator calculator) {
		this.calculator = calculator;
	}

	public Property getCalculatorDisplay() {
		return calculator.getCalculatorDisplay();
	}

	public Property getPreviousCalculatorDisplay() {
		return calculator.getPreviousCalculatorDisplay();
	}

	public Property getPreviousSyncedDisplay() {
		return calculator.getPreviousCalculatorDisplayIsSynced();
	}
}
