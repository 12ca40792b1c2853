/*
 * The calculator's model: current and pending calculations, the displayed value, the persisted
 * flag, the state, history, ratings store and settings holder. AsyncNumberCalculatorModel
 * implements it by forwarding each call to a model loaded in the background, so any of these calls
 * may block until that load ends.
 */
package com.zenrolio.calculator.preferences;

import com.zenrolio.calculator.display2.CalculationState;
import com.zenrolio.calculator.display2.CalculatorValue;
import com.zenrolio.foundation.rating.PromptHandler;
import com.zenrolio.foundation.rating.RatingsStore;

public interface NumberCalculatorModel {
    HistoryManager getHistory();

    NumberCalculatorState getNumberState();

    CalculationState getCalculation();

    CalculationState getPendingCalculation();

    boolean isPersisted();

    RatingsStore getRatingsStore();

    PromptHandler getSettingsHolder();

    CalculatorState getState();

    CalculatorValue getValue();

    void setCalculation(CalculationState calculationState);

    void setInput(String input);

    void setPendingCalculation(CalculationState calculationState);

    void setPersisted(boolean persisted);

    void setState(CalculatorState calculatorState);

    void setValue(CalculatorValue calculatorValue);
}
