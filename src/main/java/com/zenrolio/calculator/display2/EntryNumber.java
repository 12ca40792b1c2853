/*
 * Models a number as the user types it: a sign and the raw digit text, with the numeric value
 * parsed once in the constructor. appendDigit builds a new entry for each key press. normalize
 * turns any NumberValue back into an entry with its last character removed, using expandFraction
 * to rebuild a finished decimal's digits from its DisplayNumber form. Fields are set only during
 * construction, and every operation returns a new entry or its input.
 */
package com.zenrolio.calculator.display2;

import com.zenrolio.calculator.core.DefaultCalculatorConfiguration;
import com.zenrolio.foundation.util.StringHelper;
import com.zenrolio.foundation.util.logging.Contract;
import com.zenrolio.foundation.util.common.Decimal;

public class EntryNumber implements NumberValue {

    private boolean zero;
    private String sign;
    private String digits;
    private Decimal value = Decimal.ZERO;
    private boolean error;

    public EntryNumber(String sign, String digits) {
        // Sign must be "-" or empty; digits are kept exactly as typed, including a trailing "." or
        // trailing zeros.
        Contract.requireTrue(sign.equals("-") || StringHelper.isNullOrEmpty(sign));
        this.sign = sign;
        this.digits = digits;
        initValue();
    }

    public EntryNumber() {
        this("", "");
        zero = true;
    }

    /**
     * Examples: "12.50" parses as 12.5, "12." as 12, and "" or "." sets zero. Trailing zeros are
     * stripped only when a '.' is present, so "100" stays 100. Text that will not parse sets error
     * and leaves the value 0.
     */
    private void initValue() {
        boolean hasDecimal = digits.indexOf('.') != -1;
        String s = hasDecimal ? digits.replaceFirst("0*$", "") : digits;
        s = s.replaceFirst("\\.*$", "");
        if (s.length() == 0) {
            zero = true;
            value = Decimal.ZERO;
        } else {
            try {
                value = new Decimal(sign.concat(s));
            } catch (Exception ex) {
                error = true;
                value = Decimal.ZERO;
            }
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
        return zero;
    }

    @Override
    public boolean isInfinite() {
        return false;
    }

    /**
     * Acts as a backspace by dropping the last character of the entry text. Example: entry "12.5"
     * gives "12.", while a finished decimal 12.5 also yields "12." and is then trimmed to "12".
     * Empty text with sign "-" is returned unchanged.
     */
    public static NumberValue normalize(NumberValue valueIn) {
        NumberValue result = valueIn;
        boolean isDecimal = valueIn.isDecimal();
        if (StringHelper.isNullOrEmpty(valueIn.getText())) {
            if (StringHelper.isNullOrEmpty(valueIn.getSign())) {
                result = new EntryNumber();
            }
        } else {
            NumberValue operand = expandFraction(valueIn);
            String mantissa = operand.getText().substring(0, operand.getText().length() - 1);
            if (isDecimal && (mantissa.indexOf('.') != -1)) {
                mantissa = mantissa.replaceFirst("0*$", "");
                mantissa = mantissa.replaceFirst("\\.*$", "");
                // For finished decimals with a '.', trailing zeros, a trailing '.', and leading
                // zeros are trimmed in that order.
                mantissa = mantissa.replaceFirst("^0*", "");
            }

            if (StringHelper.isNullOrEmpty(mantissa) && StringHelper.isNullOrEmpty(operand.getSign())) {
                result = new EntryNumber();
            } else {
                result = new EntryNumber(operand.getSign(), mantissa);
            }
        }

        return result;
    }

    private static NumberValue expandFraction(NumberValue valueIn) {
        NumberValue result = valueIn;
        if (valueIn.isDecimal()) {
            DisplayNumber expDisplay = DisplayNumber.of(valueIn);
            if (!expDisplay.getExponent().equals("")) {
                // The appended "0" is there to be cut: normalize removes the last character, which
                // is this "0", so the mantissa digits stay intact.
                result = new EntryNumber(expDisplay.getText(), StringHelper.safeFormat("%s0", formatMantissa(expDisplay)));
            } else {
                result = new EntryNumber(expDisplay.getText(), formatMantissa(expDisplay));
            }
        }

        return result;
    }

    private static String formatMantissa(DisplayNumber expDisplay) {
        // Removes grouping and turns the localized separator back into '.', the form initValue
        // parses.
        return expDisplay.getDigits().replace(DefaultCalculatorConfiguration.getInstance().getGroupingSeparator(), "").replace(DefaultCalculatorConfiguration.getInstance().getDecimalSeparator(), ".");
    }

    /**
     * Returns a new entry with the key appended and the operand's sign, or the operand itself when
     * the key is rejected.
     */
    public static NumberValue appendDigit(NumberValue operand, char digit) {
        NumberValue result = operand;
        String entryText = operand.getText();
        switch (digit) {
            case '1':
            case '2':
            case '3':
            case '4':
            case '5':
            case '6':
            case '7':
            case '8':
            case '9':
                // Without a decimal point, leading zeros are dropped, so "0" followed by "7" gives
                // "7".
                if (entryText.indexOf('.') == -1) {
                    entryText = entryText.replaceFirst("^0*", "");
                }

                break;
            case '0':
                // A zero on empty or all-zero text collapses to a single "0" with the sign kept,
                // so no run of leading zeros builds up.
                if (entryText.replaceFirst("^0*", "").length() == 0) {
                    result = new EntryNumber(operand.getSign(), "0");
                    return result;
                }
                break;
            case '.':
                // A second '.' is ignored; a first '.' on empty text yields "0.".
                if (!operand.getText().contains(".")) {
                    if (StringHelper.isNullOrEmpty(entryText)) {
                        entryText = "0";
                    }
                } else {
                    return result;
                }
                break;
            // Any other character leaves the operand unchanged.
            default:
                return result;
        }

        entryText = entryText.concat(Character.valueOf(digit).toString());
        result = new EntryNumber(operand.getSign(), entryText);
        return result;
    }

    @Override
    public CalculatorValue copy() {
        return new EntryNumber(sign, digits);
    }

    @Override
    public CalculatorValue toDecimal() {
        return new DecimalNumber(getValue());
    }

    @Override
    public boolean isError() {
        return error;
    }

    @Override
    public boolean isDecimal() {
        return false;
    }

    @Override
    public boolean isFraction() {
        return false;
    }

    @Override
    public Decimal getValue() {
        return value;
    }
}
