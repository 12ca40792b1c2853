/*
 * Exposes two display properties of a Calculator, the current display and the previous-display
 * sync flag, by forwarding each getter to the calculator on every call.
 */
package com.zenrolio.calculator.providers;

import com.zenrolio.calculator.reminders.Calculator;
import com.zenrolio.foundation.util.common.Property;

public class CalculatorDisplayPairProvider extends BaseProvider {

	private Calculator calculator;

	public CalculatorDisplayPairProvider(Calculator calculator) {
		this.calculator = calculator;
	}

	public Property getCalculatorDisplay() {
		return calculator.getCalculatorDisplay();
	}

	public Property getPreviousSyncedDisplay() {
		return calculator.getPreviousCalculatorDisplayIsSynced();
	}
}
