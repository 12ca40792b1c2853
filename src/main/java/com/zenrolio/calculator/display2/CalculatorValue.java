package com.zenrolio.calculator.display2;

import com.zenrolio.foundation.util.common.Decimal;

/**
 * Represents the numerical value of a Calculator value.
 *
 * <p>
 * There are two basic representations:</p>
 *
 * <ol>
 * <li>Decimal (a numerical value e.g. 133.5)</li>
 * <li>Fraction (mixed and proper fractions and whole numbers)</li>
 * </ol>
 * <p>
 * A value that is still being typed in is referred to as 'Entry'.</p>
 */
public interface CalculatorValue {

    /**
     * Gets a value indicating whether this instance holds no number and is shown as 0.
     *
     * @return true if no number is held
     */
    public boolean isZero();

    /**
     * Gets a value indicating whether this instance is infinite.
     */
    public boolean isInfinite();

    /**
     * Get the error state
     *
     * @return if there is an error
     */
    public boolean isError();

    /**
     * @return false while the value is still being entered
     */
    public boolean isDecimal();

    /**
     * @return true if the value is a fraction
     */
    public boolean isFraction();

    /**
     * Get the exact value of the operand
     *
     * @return decimal representation
     */
    public Decimal getValue();

    /**
     * Gets the sign as "-" or ""
     */
    public String getSign();

    /**
     * DecimalNumber returns itself. EntryNumber and SignedNumber build new instances.
     */
    public CalculatorValue copy();

    /**
     * EntryNumber yields a DecimalNumber of its value. DecimalNumber and SignedNumber return
     * themselves, so a fraction stays a fraction.
     */
    public CalculatorValue toDecimal();

}
