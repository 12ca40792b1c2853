/*
 * Records one completed calculation step as the expression state that produced it plus its result
 * value. The constructor rebuilds the given state as an ExpressionDisplay, filling an empty
 * previous result from the operand first. copy() derives a new record from the stored state's
 * next() and a copy of the value.
 */
package com.zenrolio.calculator.display2;

import com.zenrolio.calculator.preferences.Operation;
import com.zenrolio.foundation.util.logging.Logger;
import com.zenrolio.foundation.util.logging.LoggerFactory;

public class CalculationHistory implements CalculationStep {

    private static final Logger log = LoggerFactory.createLogger("NumberCalculationHistory");
    public static final CalculationHistory EMPTY
            = new CalculationHistory(ExpressionDisplay.EMPTY, DecimalNumber.EMPTY);
    private CalculationState state;
    private CalculatorValue value;

    @Override
    public CalculationState getState() {
        return state;
    }

    @Override
    public CalculatorValue getValue() {
        return value;
    }

    public CalculationHistory(CalculationState operandCalc, CalculatorValue value) {
        CalculatorValue operand = operandCalc.getOperand();
        Operation mode = operandCalc.getMode();
        CalculatorValue accumulator = operandCalc.getPreviousResult();
        // With an operator active but no previous result held, the operand becomes the
        // accumulator, staying a fraction if it is one, so the expression shows the operand and
        // not an empty result.
        if (mode != Operation.None && accumulator.isZero()) {
            if (operand.isFraction()) {
                accumulator = new WholeFraction((FractionNumber) operand);
            } else {
                accumulator = new DecimalNumber(operand.getValue());
            }
        }

        this.state = new ExpressionDisplay(operand, mode, accumulator);
        this.value = value;
    }

    @Override
    public String toString() {
        return getState() + " = " + getValue().toString();
    }

    public CalculationStep copy() {
        return new CalculationHistory(getState().next(), getValue().copy());
    }
}
