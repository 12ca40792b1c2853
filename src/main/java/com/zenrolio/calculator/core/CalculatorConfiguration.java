/*
 * Declares the number-format and locale settings the calculator reads: digit limits for the
 * integer, fraction, exponent and mantissa parts, the allowed value range, the separators, and
 * formatters that turn a value into scientific, plain or fraction text.
 */
package com.zenrolio.calculator.core;

import com.zenrolio.foundation.util.common.Decimal;

import java.math.BigDecimal;

/**
 * Number-format and locale configuration, shared through DefaultCalculatorConfiguration.getInstance.
 */
public interface CalculatorConfiguration {
    String getDecimalPoint();

    String getExponentSymbol();

    int getMaxIntegerDigits();

    int getMaxFractionDigits();

    int getMaxExponentDigits();

    int getMaxMantissaDigits();

    int getPrecision();

    Decimal getUpperLimit();

    Decimal getLowerLimit();

    String getDecimalSeparator();

    String getGroupingSeparator();

    String getCountry();

    String getLanguage();

    String formatScientific(Decimal value);

    String formatPlain(BigDecimal value);

    String formatFraction(Decimal value);
}
