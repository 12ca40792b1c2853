package com.zenrolio.calculator.display2;

/**
 * Parts are held as text. Serialization stores them in numerator:denominator:whole order.
 */
public interface FractionNumber extends CalculatorValue {

    String getNumerator();
    String getDenominator();
    String getWhole();

}
