/*
 * Copies a value into a plain form: fractions become a new WholeFraction given the same whole,
 * numerator and denominator texts, and every other value becomes a DecimalNumber built from its
 * exact Decimal.
 */
package com.zenrolio.calculator.display2;

public class NumberConverter {

    public static CalculatorValue toPlainNumber(CalculatorValue number) {
        CalculatorValue result;

        if (number.isFraction()) {
            WholeFraction wholeFraction = new WholeFraction();
            result = wholeFraction;

            FractionNumber fractionNumber = (FractionNumber) number;
            wholeFraction.setWhole(fractionNumber.getWhole());
            wholeFraction.setNumerator(fractionNumber.getNumerator());
            wholeFraction.setDenominator(fractionNumber.getDenominator());
        } else {
            result = new DecimalNumber(number.getValue());
        }

        return result;
    }

}
