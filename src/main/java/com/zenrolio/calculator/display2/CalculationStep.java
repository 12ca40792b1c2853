/*
 * Pairs a calculation state with its value; CalculationHistory implements it.
 */
package com.zenrolio.calculator.display2;

public interface CalculationStep {

    CalculationState getState();

    CalculatorValue getValue();
}
