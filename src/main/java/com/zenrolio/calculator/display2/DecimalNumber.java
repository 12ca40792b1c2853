/*
 * Holds a finished decimal result as a Decimal plus its sign and absolute digit text, all fixed at
 * construction. EMPTY, ERROR and DIVISION_BY_ZERO are marker instances. copy and toDecimal return
 * this because no method changes the fields afterwards.
 */
package com.zenrolio.calculator.display2;

import com.zenrolio.foundation.util.common.Decimal;

public class DecimalNumber implements NumberValue {

    /**
     * ERROR, DIVISION_BY_ZERO and EMPTY all hold zero. They differ only by identity, and only
     * EMPTY sets special.
     */
    public static final DecimalNumber ERROR = new DecimalNumber(false);
    public static final DecimalNumber DIVISION_BY_ZERO = new DecimalNumber(false);
    public static final NumberValue EMPTY = new DecimalNumber(true);
    private Decimal value;
    private String sign;
    private String digits;
    private boolean special;

    /**
     * Marker constructor: the value is zero, and special, which isZero reports, is true only for
     * EMPTY.
     */
    private DecimalNumber(boolean special) {
        this(Decimal.ZERO);
        this.special = special;
    }

    /**
     * Values for which isNearZero is true become exactly zero. Example: -12.50 gives sign "-" and
     * digits "12.50"; toPlainString never uses exponent notation.
     */
    public DecimalNumber(Decimal value) {
        if (value.isNearZero()) {
            value = Decimal.ZERO;
        }
        this.value = value;
        String abs = value.toBigDecimal().abs().toPlainString();
        if (value.compareTo(Decimal.ZERO) < 0) {
            sign = "-";
            digits = abs;
        } else {
            sign = "";
            digits = abs;
        }
    }

    @Override
    public String getSign() {
        return sign;
    }

    @Override
    public String getText() {
        return digits;
    }

    @Override
    public boolean isZero() {
        return special;
    }

    @Override
    public boolean isInfinite() {
        return false;
    }

    @Override
    public boolean isError() {
        // DecimalNumber does not override equals, so these compare identity with the two marker
        // instances.
        return value.isAboveMinMagnitude()
                || equals(ERROR)
                || equals(DIVISION_BY_ZERO);
    }

    @Override
    public boolean isDecimal() {
        return true;
    }

    @Override
    public boolean isFraction() {
        return false;
    }

    @Override
    public Decimal getValue() {
        return value;
    }

    @Override
    public CalculatorValue copy() {
        return this;
    }

    @Override
    public CalculatorValue toDecimal() {
        return this;
    }

    @Override
    public String toString() {
        return DisplayNumber.of(this).toString();
    }
}
