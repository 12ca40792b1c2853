/*
 * Declares the keypad, decimal-point and clear sinks that text input drives, on top of
 * FractionEntryContract.
 */
package com.zenrolio.calculator.viewmodel;

import com.zenrolio.calculator.reminders.ButtonObservables;
import com.zenrolio.calculator.fraction.FractionEntryContract;
import com.zenrolio.foundation.util.common.Sink;

public interface DecimalInputViewModel extends FractionEntryContract
{
	ButtonObservables getKeypad();
	
	Sink getDecimalButton();
	
	Sink getClearButton();
}
