/*
 * Immutable decimal number over BigDecimal. Every constructor rounds to 30 significant digits with
 * HALF_UP, so each arithmetic result is re-rounded the same way. Division first works at 40
 * digits, then that rounding applies. Equality and ordering compare by value regardless of scale.
 * The class also offers near-zero and magnitude tests, rounding to a number of fractional places
 * and a one-step square root.
 */
package com.zenrolio.foundation.util.common;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.math.RoundingMode;

public class Decimal extends Number implements Comparable {

	
    private static final MathContext roundingContext = new MathContext(30, RoundingMode.HALF_UP);
    private static final MathContext divisionContext = new MathContext(40, RoundingMode.HALF_UP);

    public static final Decimal ZERO = new Decimal(BigDecimal.ZERO);

    /**
     * 79 with scale -27, which equals 7.9E+28; isAboveMinMagnitude compares absolute values
     * against it, inclusive.
     */
    private static final BigDecimal MIN_MAGNITUDE = new BigDecimal(new BigInteger("79"), -27);
    /**
     * 1 with scale 28, which equals 1E-28; isNearZero accepts absolute values up to and including
     * it.
     */
    private static final BigDecimal ZERO_TOLERANCE = new BigDecimal(new BigInteger("1"), 28);

    private final BigDecimal value;
    
    @Override
    public int compareTo(Object other) {
        // A non-Decimal argument throws ClassCastException and null throws NullPointerException.
        return compare((Decimal) other);
    }
    
    public Decimal(double value) {
        // Takes the double's exact binary value, so 0.1 becomes
        // 0.1000000000000000055511151231257827... and is rounded to
        // 0.100000000000000005551115123126.
        this.value = new BigDecimal(value, roundingContext);
    }

    public Decimal(BigDecimal value) {
        this.value = value.add(BigDecimal.ZERO, roundingContext);
    }

    public Decimal(String s) {
        // Text that BigDecimal cannot parse throws NumberFormatException.
        value = new BigDecimal(s, roundingContext);
    }

    public Decimal abs() {
        return new Decimal(value.abs());
    }

    public Decimal add(Decimal d) {
        return new Decimal(value.add(d.value));
    }

    public int compare(Decimal other) {
        return value.compareTo(other.value);
    }

    public Decimal divide(Decimal d) {
        // Dividing by zero throws ArithmeticException; 1/3 is taken to 40 digits and then kept as
        // 0. followed by 30 threes.
        return new Decimal(value.divide(d.value, divisionContext.getPrecision(), divisionContext.getRoundingMode()));
    }

    @Override
    public double doubleValue() {
        return value.doubleValue();
    }

    @Override
    public boolean equals(Object obj) {

        // Only an exact Decimal compares by value, so 1.0 equals 1.00; subclasses and other types
        // fall back to Object identity.
        return obj != null && obj.getClass() ==Decimal.class ? compare((Decimal)obj) == 0 : super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Equal by value whatever the scale, so 1.0 and 1.00 must hash alike.
        return value.signum() == 0 ? 0 : value.stripTrailingZeros().hashCode();
    }

    public BigDecimal toBigDecimal() {
        return value;
    }

    @Override
    public float floatValue() {
        return value.floatValue();
    }

    @Override
    public int intValue() {
        // Like longValue, drops the fraction and keeps only the low-order bits of an out-of-range
        // integer part.
        return value.intValue();
    }

    public boolean isAboveMinMagnitude() {
        return value.abs().compareTo(MIN_MAGNITUDE) >= 0;
    }

    public boolean isNearZero() {
        return value.abs().compareTo(ZERO_TOLERANCE) <= 0;
    }

    @Override
    public long longValue() {
        return value.longValue();
    }

    public Decimal multiply(Decimal d) {
        return new Decimal(value.multiply(d.value));
    }

    public Decimal round(int fractionalPlaces, RoundingMode mode) {
        // Digits to keep so that fractionalPlaces decimals remain: 123.456 (precision 6, scale 3)
        // to 1 place gives 6+1-3 = 4 digits, i.e. 123.5 with HALF_UP.
        int precision = value.precision() + fractionalPlaces - value.scale();
        // A value too small to reach the kept place yields ZERO whatever the mode: 0.004
        // (precision 1, scale 3) to 1 place gives 1+1-3 = -1.
        if (precision < 0) {
            return ZERO;
        }
        // Example: 0.05 (precision 1, scale 2) to 1 place gives 1+1-2 = 0, so setScale(1, HALF_UP)
        // returns 0.1.
        if (precision == 0) {
            // MathContext(0) would mean unlimited precision; round by scale instead.
            return new Decimal(value.setScale(fractionalPlaces, mode));
        }
        MathContext context = new MathContext(precision, mode);
        return new Decimal(value.round(context));
    }

    public Decimal sqrt() {
        // One Newton step, x + (v - x²)/(2x), from the double estimate refines it beyond double
        // precision; a negative value makes the NaN constructor throw NumberFormatException, and
        // zero throws ArithmeticException on the division.
        Decimal guess = new Decimal(Math.sqrt(doubleValue()));
        return guess.add(subtract(guess.multiply(guess)).divide(guess.multiply(new Decimal(2))));
    }

    public Decimal subtract(Decimal d) {
        return new Decimal(value.subtract(d.value));
    }

    @Override
    public String toString() {
        return value.toString();
    }

	public static Decimal of(double value) {
		return new Decimal(value);
	}
}
