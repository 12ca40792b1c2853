/*
 * Display text for a decimal, adding digits, exponent and exponent sign.
 */
package com.zenrolio.calculator.display2;

public interface FormattedNumber extends DisplayText {

    String getDigits();

    String getExponent();

    String getExponentSign();

}
