/*
 * Forwards getPreviousCalculatorDisplay to the wrapped Calculator on each call;
 * CalculatorDisplayProvider exposes the same property.
 */
package com.zenrolio.calculator.providers;

import com.zenrolio.calculator.reminders.Calculator;
import com.zenrolio.foundation.util.common.Property;

public class PreviousDisplayProvider extends BaseProvider {

	private Calculator calculator;

	public PreviousDisplayProvider(Calculator calculator) {
		this.calculator = calculator;
	}

	public Property getPreviousCalculatorDisplay() {
		return calculator.getPreviousCalculatorDisplay();
	}
}
