/*
 * Declares what a fraction entry view model gives its view: one sink for each arithmetic, equals
 * and change-sign button, plus the calculator those buttons drive.
 */
package com.zenrolio.calculator.fraction;

import com.zenrolio.calculator.reminders.Calculator;
import com.zenrolio.foundation.util.common.Sink;
import com.zenrolio.foundation.viewmodel.api.ViewModel;

public interface FractionEntryContract extends ViewModel {
    Sink getAddButton();

    Sink getSubtractButton();

    Sink getMultiplyButton();

    Sink getDivideButton();

    Sink getEqualsButton();

    Sink getChangeSignButton();

    Calculator getCalculator();
}
