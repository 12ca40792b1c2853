package com.zenrolio.calculator.display2;

/**
 * Arithmetic on values made by NumberFactory. Every operation returns a NumberMath.
 */
public interface NumberMath {

    public Number getNumerator();

    public Number getDenominator();

    public NumberMath add(NumberMath other);

    public NumberMath subtract(NumberMath other);

    public NumberMath multiply(NumberMath other);

    public NumberMath divide(NumberMath other);

    public double toDouble();

}
