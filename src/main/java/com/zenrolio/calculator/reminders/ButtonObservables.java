/*
 * Exposes one Sink for each of the ten digit keys, the decimal point and backspace;
 * ObservableButtons below is an implementation.
 */
package com.zenrolio.calculator.reminders;

import com.zenrolio.foundation.util.common.Sink;

public interface ButtonObservables {

	Sink getButton1();

	Sink getButton2();

	Sink getButton3();

	Sink getButton4();

	Sink getButton5();

	Sink getButton6();

	Sink getButton7();

	Sink getButton8();

	Sink getButton9();

	Sink getButton0();

	Sink getDecimalPointButton();

	Sink getBackspaceButton();
}
