/*
 * Holds the process-wide calculator configuration and the fixed number-format defaults that its
 * subclasses share. A subclass installs itself through setInstance, and getInstance then returns
 * that object to every caller. Until something is installed, getInstance throws. Subclasses supply
 * the locale-dependent parts: the decimal and grouping separators, the country and the language.
 */
package com.zenrolio.calculator.core;

import com.zenrolio.foundation.util.common.Decimal;
import com.zenrolio.foundation.util.StringHelper;

import java.math.BigDecimal;
import java.math.BigInteger;

public abstract class DefaultCalculatorConfiguration implements CalculatorConfiguration {
    /**
     * BigDecimal with unscaled value 1 and scale -10 is 1 x 10^10, that is 10000000000.
     */
    private static final Decimal upperLimit = new Decimal(new BigDecimal(BigInteger.ONE, -10));
    private static CalculatorConfiguration instance;
    /**
     * Scale 9 makes this 1 x 10^-9, that is 0.000000001.
     */
    private static final Decimal lowerLimit = new Decimal(new BigDecimal(BigInteger.ONE, 9));

    /**
     * Throws UnsupportedOperationException until setInstance has run, for example through
     * LocalizedCalculatorConfiguration.setLocale.
     */
    public static CalculatorConfiguration getInstance() {
        if (instance == null) {
            throw new UnsupportedOperationException("Calculator configuration is not initialized.");
        }
        return instance;
    }

    protected static void setInstance(CalculatorConfiguration configuration) {
        instance = configuration;
    }

    @Override
    public String getDecimalPoint() {
        return ".";
    }

    @Override
    public String getExponentSymbol() {
        return "E";
    }

    @Override
    public int getMaxIntegerDigits() {
        return 10;
    }

    @Override
    public int getMaxFractionDigits() {
        return 10;
    }

    @Override
    public int getMaxExponentDigits() {
        return 10;
    }

    @Override
    public int getMaxMantissaDigits() {
        return 10;
    }

    @Override
    public int getPrecision() {
        return 4;
    }

    @Override
    public Decimal getUpperLimit() {
        return upperLimit;
    }

    @Override
    public Decimal getLowerLimit() {
        return lowerLimit;
    }

    @Override
    public String toString() {
        return StringHelper.safeFormat("%s-%s : decimal=%s : comma=%s : exponent=%s", getLanguage(), getCountry(), getDecimalSeparator(), getGroupingSeparator(), getExponentSymbol());
    }

    @Override
    public abstract String getDecimalSeparator();

    @Override
    public abstract String getGroupingSeparator();

    @Override
    public abstract String getCountry();

    @Override
    public abstract String getLanguage();
}
