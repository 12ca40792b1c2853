/*
 * Display text for a fraction, exposing whole, numerator and denominator separately.
 */
package com.zenrolio.calculator.display2;

public interface LabeledNumber extends DisplayText {

    @Override
    String getText();

    String getWhole();

    String getNumerator();

    String getDenominator();
}
