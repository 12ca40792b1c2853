/*
 * Creates NumberMath values from a double or a numerator-denominator pair.
 */
package com.zenrolio.calculator.display2;

public interface NumberFactory {

    public NumberMath fromDouble(double val);

    public NumberMath fromFraction(long numerator, long denominator);
}
