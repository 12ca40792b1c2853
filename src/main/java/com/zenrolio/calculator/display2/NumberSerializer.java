/*
 * Converts calculator values to and from stored strings. serialize picks a form by checking error,
 * fraction, EntryNumber and zero in that order. parse recognises the same prefixes and otherwise
 * reads a plain decimal, optionally converting the configured decimal separator first. deserialize
 * wraps parse so that any failure yields DecimalNumber.EMPTY, and normalize runs localized text
 * through parse and serialize to reach the stored form.
 */
package com.zenrolio.calculator.display2;

import java.util.List;
import java.util.regex.Pattern;

import com.zenrolio.calculator.core.DefaultCalculatorConfiguration;
import com.zenrolio.foundation.util.StringHelper;
import com.zenrolio.foundation.util.common.Decimal;

/**
 * Stored text forms are "Error"; "Fraction:" with an optional "Entry:" and then
 * whole:numerator:denominator; "Entry:" with sign and typed digits; or a plain decimal.
 */
public final class NumberSerializer {

    public static String serialize(CalculatorValue value) {
        String result;
        if (value == null) {
            result = "";
        } else if (value.isError()) {
            result = "Error";
        } else if (value.isFraction()) {
            // Fractions still being entered carry the extra "Entry:" prefix. A zero fraction
            // stores only the prefix, which parseFraction reads back as a new WholeFraction.
            if (!value.isDecimal()) {
                result = FRACTION_IGNORE + ENTRY;
            } else {
                result = FRACTION_IGNORE;
            }

            FractionNumber fraction = (FractionNumber) value;
            if (!value.isZero()) {
                result += StringHelper.safeFormat("%s:%s:%s", fraction.getWhole(), fraction.getNumerator(), fraction.getDenominator());
            }
        } else if (value instanceof EntryNumber) {
            result = ENTRY + value.getSign() + ((EntryNumber) value).getText();
        } else if (value.isZero()) {
            result = "";
        } else {
            result = value.getValue().toString();
        }
        return result;
    }

    public static CalculatorValue deserialize(String value) {
        CalculatorValue result;
        try {
            result = parse(value, false);
        } catch (Exception e) {
            e.printStackTrace();
            result = DecimalNumber.EMPTY;
        }

        return result;
    }

    public static CalculatorValue parse(String valueStr, boolean localized) {
        CalculatorValue result;
        if (valueStr.equals(ERROR)) {
            result = DecimalNumber.ERROR;
        } else if (valueStr.startsWith(FRACTION_IGNORE)) {
            valueStr = valueStr.substring(FRACTION_IGNORE.length());
            result = parseFraction(valueStr);
        } else if (StringHelper.isNullOrEmpty(valueStr)) {
            result = DecimalNumber.EMPTY;
        } else if (valueStr.startsWith(ENTRY)) {
            valueStr = valueStr.substring(ENTRY.length());
            String sign = "";
            if (valueStr.startsWith("-")) {
                sign = "-";
                valueStr = valueStr.substring(1);
            }
            result = new EntryNumber(sign, valueStr);
        } else {
            result = DecimalNumber.EMPTY;
            // With localized input the configured separator becomes '.' before parsing, so "2,5"
            // becomes "2.5" when the separator is ','.
            if (localized && !StringHelper.isNullOrEmpty(valueStr)) {
                try {
                    valueStr = valueStr.replace(DefaultCalculatorConfiguration.getInstance().getDecimalSeparator(), ".");
                } catch (Exception e) {
                    e.printStackTrace();
                    valueStr = null;
                }
            }
            if (!StringHelper.isNullOrEmpty(valueStr)) {
                // Not caught here: text Decimal cannot parse throws to the caller.
                Decimal value = new Decimal(valueStr);
                result = new DecimalNumber(value);
            }
        }
        return result;
    }

    private static CalculatorValue parseFraction(String text) {
        // a fraction still being entered is stored with the entry prefix
        boolean decimal = true;
        if (text.startsWith(ENTRY)) {
            text = text.substring(ENTRY.length());
            decimal = false;
        }

        WholeFraction f;
        if (StringHelper.isNullOrEmpty(text)) {
            f = new WholeFraction();
        } else {
            List<String> parts = StringHelper.split(text, Pattern.compile(":"), false);
            // Anything other than exactly three parts yields a new WholeFraction in place of the
            // stored one.
            if (parts.size() != 3) {
                return new WholeFraction();
            }
            f = new WholeFraction(parts.get(0), parts.get(1), parts.get(2));
        }
        f.setDecimal(decimal);
        return f;
    }

    /**
     * Null or empty input is returned as is.
     */
    public static String normalize(String s) {
        if (!StringHelper.isNullOrEmpty(s)) {
            return serialize(parse(s, true));
        }

        return s;
    }

    /**
     * These are compile-time constant strings, so declaring them after the methods does not affect
     * their values.
     */
    private static final String FRACTION_IGNORE = "Fraction:";
    private static final String ENTRY = "Entry:";
    private static final String ERROR = "Error";
}
