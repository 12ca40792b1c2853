/*
 * Turns a NumberValue into display parts: a sign, digit text using the configured decimal and
 * grouping separators, and an optional exponent with its sign. of() runs the private constructor,
 * which picks the Error text, "0", scientific splitting when the magnitude is outside the
 * configured limits, or plain formatting. Each step reads DefaultCalculatorConfiguration at call
 * time, and toString joins the parts into one line.
 */
package com.zenrolio.calculator.display2;

import com.zenrolio.calculator.core.CalculatorConfiguration;
import com.zenrolio.calculator.core.DefaultCalculatorConfiguration;
import com.zenrolio.foundation.logging2.Platform;
import com.zenrolio.foundation.util.logging.Logger;
import com.zenrolio.foundation.util.logging.LoggerFactory;
import com.zenrolio.foundation.util.common.Decimal;

/**
 * In this class getText is the sign only, getDigits holds the digits or "Error", and getExponent is
 * "" when there is no exponent.
 */
public class DisplayNumber implements FormattedNumber {

    @Override
    public String getText() {
        return mantissa;
    }

    @Override
    public String getDigits() {
        return text;
    }

    @Override
    public String getExponent() {
        return exponent;
    }

    @Override
    public String getExponentSign() {
        return exponentSign;
    }

    @Override
    public boolean isZero() {
        return fraction;
    }

    @Override
    public boolean isFraction() {
        return false;
    }
    private static final Logger log = LoggerFactory.createLogger("FormattedDisplayDecimal");
    public static final DisplayNumber EMPTY = new DisplayNumber(DecimalNumber.EMPTY);

    /**
     * Any exception while formatting is logged with the value's text and the configuration,
     * reported as an event, and replaced by the Error display, so callers get a DisplayNumber and
     * not an exception.
     */
    public static DisplayNumber of(NumberValue value) {
        DisplayNumber result;
        try {
            result = new DisplayNumber(value);
        } catch (Exception ex) {
            log.error("Error " + ex.getClass().getName() + " trying to format number " + value.getText() + " (" + DefaultCalculatorConfiguration.getInstance().toString() + ")", ex);
            Platform.getInstance().getServices().logEvent("Failed to Format Number");

            result = new DisplayNumber(DecimalNumber.ERROR);
        }
        return result;
    }

    private String mantissa;
    private String exponent;
    private String exponentSign;
    private String text;
    private Decimal decimal;
    private boolean exact;
    private boolean fraction;

    /**
     * Error values skip all formatting. Otherwise exponent starts as "" and exponentSign as "+",
     * and formatValue overwrites them only when a real exponent is found.
     */
    private DisplayNumber(NumberValue value) {
        if (value.isError()) {
            mantissa = "";
            fraction = false;
            decimal = Decimal.ZERO;
            error = true;
            exponent = "";
            exponentSign = "";
            text = "Error";
            exact = true;
        } else {
            mantissa = value.getSign();
            decimal = value.getValue();
            fraction = value.isZero();
            error = false;
            exponent = "";
            exponentSign = "+";
            exact = value.isDecimal();

            // A zero-flagged value shows "0" without reading its digits; an EntryNumber built from
            // "" or "." ends up here.
            if (value.isZero()) {
                text = "0";
            } else {
                text = formatValue(value);
            }
        }
    }

    private String formatValue(NumberValue operand) {
        String result;
        if (needsExponent(operand)) {
            ScientificParts parts = splitExponent(operand);
            // 1 is the marker splitExponent returns when no exponent symbol was found past the
            // first character; exponent then stays "" and toString adds no exponent.
            if (parts.getExponent() != 1) {
                exponent = Integer.toString(Math.abs(parts.getExponent()));
                exponentSign = parts.getExponent() < 0 ? "-" : "+";
            }
            result = parts.getMantissa();
        } else {
            result = formatNumber(operand);
        }

        return result;
    }

    private static ScientificParts splitExponent(NumberValue operand) {
        ScientificParts result;
        CalculatorConfiguration config = DefaultCalculatorConfiguration.getInstance();
        String scientific = config.formatScientific(operand.getValue());

        int expIndex = scientific.indexOf(config.getExponentSymbol());
        // -1 means no symbol, and 0 would leave an empty mantissa; both keep the whole text as the
        // mantissa.
        if (expIndex < 1) {
            result = new ScientificParts(scientific, 1);
        } else {
            String mantissaText = scientific.substring(0, expIndex);
            // The sign is already held from getSign, so a leading "-" is dropped here to keep it
            // from showing twice.
            if (mantissaText.startsWith("-")) {
                mantissaText = mantissaText.substring(1);
            }
            mantissaText = useDecimalSeparator(mantissaText);
            // Text past expIndex + 1 that is not an int throws NumberFormatException, which of()
            // turns into the Error display.
            int exponentValue = Integer.parseInt(scientific.substring(expIndex + 1));
            result = new ScientificParts(mantissaText, exponentValue);
        }

        return result;
    }

    private static String formatIntegerPart(String numberText) {
        String result;
        // Only the part before the separator is regrouped: it is re-parsed as a Decimal and passed
        // through formatPlain, and the separator and decimals are then appended unchanged, so
        // "1234.56" keeps ".56" after the formatted 1234.
        int sepIndex = numberText.indexOf(DefaultCalculatorConfiguration.getInstance().getDecimalSeparator());
        if (sepIndex == -1) {
            sepIndex = numberText.length();
        }

        // Text that starts with the separator yields ""; formatNumber pads a leading zero first,
        // so its input does not take this branch.
        if (sepIndex == 0) {
            result = "";
        } else {
            Decimal integerPart = new Decimal(numberText.substring(0, sepIndex));
            result = DefaultCalculatorConfiguration.getInstance().formatPlain(integerPart.toBigDecimal());
            result = result.concat(numberText.substring(sepIndex));
        }

        return result;
    }

    private static String formatNumber(NumberValue value) {
        String result = value.getText();
        // Finished decimals are re-rendered from their absolute value by formatFraction, since the
        // sign is held separately; entry values keep their digits as typed.
        result = value.isDecimal() ? DefaultCalculatorConfiguration.getInstance().formatFraction(value.getValue().abs()) : result;
        result = useDecimalSeparator(result);
        result = padLeadingZero(result);
        result = truncateDecimals(result);

        // Only finished decimals lose trailing zeros, so a typed entry such as "2.50" keeps
        // showing what was typed.
        result = value.isDecimal() ? stripTrailingZeros(result) : result;
        result = formatIntegerPart(result);

        return result;
    }

    private static int indexOfDecimal(String result) {
        return result.indexOf(DefaultCalculatorConfiguration.getInstance().getDecimalSeparator());
    }

    private static String truncateDecimals(String result) {
        int decimalIndex = indexOfDecimal(result);
        if (decimalIndex != -1) {
            // Keeps at least precision decimals, and more when the integer part is short. Example
            // with maxMantissaDigits 10 and precision 3: "123.4567890123" has the separator at
            // index 3, allowed = max(7, 3) = 7, giving "123.4567890".
            int allowed = Math.max(DefaultCalculatorConfiguration.getInstance().getMaxMantissaDigits() - decimalIndex, DefaultCalculatorConfiguration.getInstance().getPrecision());
            int length = Math.min(result.length() - (decimalIndex + 1), allowed);
            result = result.substring(0, decimalIndex + 1 + length);
        }
        return result;
    }

    private static String useDecimalSeparator(String result) {
        return result.replace(DefaultCalculatorConfiguration.getInstance().getDecimalPoint(), DefaultCalculatorConfiguration.getInstance().getDecimalSeparator());
    }

    /**
     * Needs a separator, so integer zeros such as "100" are kept.
     */
    private static String stripTrailingZeros(String result) {
        String newResult;
        //remove remaining zeros
        if (indexOfDecimal(result) != -1) {
            newResult = stripZeros(result);
        } else {
            newResult = result;
        }
        return newResult;
    }

    private static String padLeadingZero(String result) {
        String newResult;
        //prefix a zero when the text starts with the decimal separator
        if (result.indexOf(DefaultCalculatorConfiguration.getInstance().getDecimalSeparator()) == 0) {
            newResult = "0" + result;
        } else {
            newResult = result;
        }
        return newResult;
    }

    /**
     * Zero never uses an exponent; a nonzero absolute value above upperLimit or below lowerLimit
     * does.
     */
    private static boolean needsExponent(NumberValue operand) {
        boolean result = false;
        Decimal dec = operand.getValue().abs();

        if (dec.compareTo(Decimal.ZERO) != 0) {
            if (dec.compareTo(DefaultCalculatorConfiguration.getInstance().getUpperLimit()) > 0) {
                result = true;
            } else if (dec.compareTo(DefaultCalculatorConfiguration.getInstance().getLowerLimit()) < 0) {
                result = true;
            }
        }

        return result;
    }

    private static String stripZeros(String result) {
        // The separator is backslash-escaped for the regex. The pattern removes a trailing run of
        // zeros, and the separator too when only zeros follow it: "12.500" becomes "12.5" and
        // "12.000" becomes "12".
        return result.replaceFirst("\\" + DefaultCalculatorConfiguration.getInstance().getDecimalSeparator() + "?0*$", "");
    }

    private boolean error;

    private static class ScientificParts {
        private final String mantissa;
        private final int exponent;

        ScientificParts(String mantissa, int exponent) {
            this.mantissa = mantissa;
            this.exponent = exponent;
        }

        String getMantissa() {
            return mantissa;
        }

        int getExponent() {
            return exponent;
        }
    }

    /**
     * Example: sign "-", digits "1.5" and exponent "20" with sign "+" give "-1.5e+20"; the Error
     * display gives "Error".
     */
    @Override
    public String toString() {
        String result = mantissa + text;
        if (!exponent.equals("")) {
            result += "e" + exponentSign + exponent;
        }
        return result;
    }
}
