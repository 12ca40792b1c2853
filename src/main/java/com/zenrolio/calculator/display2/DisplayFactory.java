/*
 * Chooses the display form: fractions get a SignedNumber wrapper, and other values must be
 * NumberValue to become a DisplayNumber.
 */
package com.zenrolio.calculator.display2;

public class DisplayFactory {

    public static DisplayText toDisplay(CalculatorValue operand) {
        return operand.isFraction() ? new SignedNumber((FractionNumber) operand) : DisplayNumber.of((NumberValue) operand);
    }
}
