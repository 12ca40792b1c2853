/*
 * Groups the three observable properties holding the pending operation, the register and the
 * current value.
 */
package com.zenrolio.calculator.reminders;

import com.zenrolio.foundation.util.ObservableProperty;

/**
 * Represents the calculator state.
 */
public interface CalculatorState {

	ObservableProperty getOperation();

	ObservableProperty getRegister();

	ObservableProperty getCurrent();
}
