/*
 * Calculator state built on DisplaySettings and PromptTrigger. It holds the current and previous
 * display, a memory value, a reminder, and a flag telling whether the previous display value is
 * synced.
 */
package com.zenrolio.calculator.preferences;

import com.zenrolio.calculator.display2.CalculationState;
import com.zenrolio.calculator.display2.CalculatorValue;
import com.zenrolio.foundation.rating.PromptTrigger;

public interface NumberCalculatorState extends DisplaySettings, PromptTrigger {
    CalculationState getDisplay();

    CalculationState getPreviousDisplay();

    CalculatorState getReminder();

    CalculatorValue getMemory();

    boolean isPreviousDisplayValueSynced();

    void setDisplay(CalculationState calculationState);

    void setPreviousDisplay(CalculationState calculationState);

    void setPreviousDisplayValueSynced(boolean persisted);

    void setReminder(CalculatorState calculatorState);

    void setMemory(CalculatorValue calculatorValue);
}
