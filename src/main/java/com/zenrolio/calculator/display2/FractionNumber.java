package com.zenrolio.calculator.display2;

/**
 * Parts are held as text. Serialization stores them in whole:numerator:denominator order.
 */
public interface FractionNumber extends CalculatorValue {

    String getWhole();
    String getNumerator();
    String getDenominator();

}
