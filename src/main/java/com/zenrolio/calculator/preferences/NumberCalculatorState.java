package com.zenrolio.calculator.preferences;

import com.zenrolio.calculator.display2.CalculationState;
import com.zenrolio.calculator.display2.CalculatorValue;
import com.zenrolio.foundation.rating.PromptTrigger;

/**
 * Calculator state plus display settings and prompt triggering. It has no history, input or
 * stores.
 */
public interface NumberCalculatorState extends DisplaySettings, PromptTrigger {
    CalculationState getCalculation();

    CalculationState getPendingCalculation();

    CalculatorState getState();

    CalculatorValue getValue();

    boolean isPersisted();

    void setCalculation(CalculationState calculationState);

    void setPendingCalculation(CalculationState calculationState);

    void setPersisted(boolean persisted);

    void setState(CalculatorState calculatorState);

    void setValue(CalculatorValue calculatorValue);
}
