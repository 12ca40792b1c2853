/*
 * Exposes one calculation's input and result texts, operand, previous result, operator, mode and
 * progress flags, and steps to a next state.
 */
package com.zenrolio.calculator.display2;

import com.zenrolio.calculator.preferences.Operation;

public interface CalculationState {

    DisplayText getInput();

    DisplayText getResult();

    CalculatorValue getOperand();

    CalculatorValue getPreviousResult();

    String getOperator();

    Operation getMode();

    boolean isPending();

    boolean isComplete();

    CalculationState next();
}
