/*
 * Holds a mixed number as three strings, whole, numerator and denominator, where "" marks a zero
 * or absent part and the sign rides on the whole part, so a negative proper fraction has a whole
 * of "-". toImproperFraction validates and recombines the strings into a NumberMath, which
 * getValue turns into a Decimal and normalize splits back through setFromMath. isError and
 * isInfinite judge the text only.
 */
package com.zenrolio.calculator.display2;

import com.zenrolio.calculator.core.DefaultCalculatorConfiguration;
import com.zenrolio.foundation.logging2.Platform;
import com.zenrolio.foundation.util.StringHelper;
import com.zenrolio.foundation.util.common.Decimal;

public class WholeFraction implements FractionNumber
{
    private boolean decimal;
    private String whole;
    private String numerator;
    private String denominator;

    public WholeFraction()
    {
        this.whole = "";
        this.numerator = "";
        this.denominator = "";
    }

    public WholeFraction(FractionNumber fraction)
    {
        this(fraction.getWhole(), fraction.getNumerator(), fraction.getDenominator());
    }

    public WholeFraction(long wholeValue, long numeratorValue, long denominatorValue)
    {
        // The sign is carried on the whole part only
        String sign;
        // An odd number of negative inputs makes the result negative: (-1, 3, 4) gives "-1", "3",
        // "4", and (0, -3, 4) gives whole "-" with numerator "3".
        if (((wholeValue < 0L) ^ (denominatorValue < 0L) ^ (numeratorValue < 0L))) {
            sign = "-";
        } else {
            sign = "";
        }
        this.whole = (sign + (wholeValue == 0L ? "" : Long.toString(Math.abs(wholeValue))));
        this.numerator = (numeratorValue == 0L ? "" : Long.toString(Math.abs(numeratorValue)));
        this.denominator = (denominatorValue == 0L ? "" : Long.toString(Math.abs(denominatorValue)));
    }

    public WholeFraction(NumberMath math)
    {
        setFromMath(math);
    }

    public WholeFraction(String whole, String numerator, String denominator)
    {
        this.whole = whole;
        this.numerator = numerator;
        this.denominator = denominator;
    }

    @Override
    public boolean isError()
    {
        // Each part's length without a leading minus is compared with a limit from the shared
        // configuration; exceeding any one makes the value an error.
        return (stripSign(this.whole).length() > DefaultCalculatorConfiguration.getInstance().getMaxFractionDigits()) || (stripSign(this.numerator).length() > DefaultCalculatorConfiguration.getInstance().getMaxIntegerDigits()) || (stripSign(this.denominator).length() > DefaultCalculatorConfiguration.getInstance().getMaxExponentDigits());
    }

    @Override
    public boolean isInfinite()
    {
        // Exactly one of numerator and denominator present counts as infinite; both empty or both
        // filled does not.
        return StringHelper.isNullOrEmpty(stripSign(this.numerator)) ^ StringHelper.isNullOrEmpty(stripSign(this.denominator));
    }

    @Override
    public CalculatorValue copy()
    {
        return new WholeFraction(this);
    }

    @Override
    public CalculatorValue toDecimal()
    {
        return this;
    }

    @Override
    public boolean isZero()
    {
        // A whole of "-" alone is not zero here, though parseOrZero reads it as 0.
        return (StringHelper.isNullOrEmpty(this.whole)) && (StringHelper.isNullOrEmpty(this.numerator)) && (StringHelper.isNullOrEmpty(this.denominator));
    }

    @Override
    public boolean isFraction()
    {
        return true;
    }

    @Override
    public Decimal getValue()
    {
        return Decimal.of(toImproperFraction().toDouble());
    }

    @Override
    public String getSign()
    {
        return isNegative(this.whole) ? "-" : "";
    }

    // Combines whole, numerator and denominator into a single improper fraction
    public NumberMath toImproperFraction()
    {
        if ((!isValid(this.whole)) || (!isValid(this.numerator)) || (!isValid(this.denominator))) {
            throw new UnsupportedOperationException("Cannot compose fraction with invalid elements!");
        }
        int sign = getSign().equals("-") ? -1 : 1;
        long whole = parseOrZero(this.whole);
        long numerator = parseOrZero(this.numerator);
        long denominator = parseOrZero(this.denominator);
        // The sign was already taken from the whole part, so negative parts are reduced to
        // magnitudes.
        if ((whole < 0L) || (numerator < 0L) || (denominator < 0L))
        {
            whole = Math.abs(whole);
            numerator = Math.abs(numerator);
            denominator = Math.abs(denominator);
        }
        // With no fraction part the whole becomes whole/1; otherwise "-1", "3", "4" folds to 1*4+3
        // = 7 and, with sign -1, gives -7/4.
        if ((denominator == 0L) && (numerator == 0L)) {
            denominator = 1L;
        } else {
            whole = whole * denominator + numerator;
        }
        long longNumerator = whole * sign;
        return NumberFactoryProvider.getFactory().fromFraction(longNumerator, denominator);
    }

    public void normalize()
    {
        // "", "7", "4" becomes 7/4, which setFromMath splits into "1", "3", "4" if the factory
        // returns 7 and 4 unchanged.
        NumberMath result = toImproperFraction();
        setFromMath(result);
    }

    @Override
    public String toString()
    {
        return StringHelper.safeFormat("%s %s/%s", new Object[] { this.whole, this.numerator, this.denominator });
    }

    // Splits an improper fraction into whole part, remainder and denominator
    private void setFromMath(NumberMath result)
    {
        try
        {
            // The sign is the XOR of the signs of the numerator and the denominator, which are
            // then used as absolute values.
            long numerator = Math.abs(result.getNumerator().longValue());
            long denominator = Math.abs(result.getDenominator().longValue());
            boolean isNegative = (result.getNumerator().longValue() < 0L) ^ result.getDenominator().longValue() < 0L;
            // Integer division gives the whole and the subtraction below the remainder: -7/4 gives
            // "-1", "3", "4", and -3/4 gives whole "-". A zero denominator throws
            // ArithmeticException here, before any field is assigned.
            long whole = numerator / denominator;
            this.whole = (whole == 0L ? "" : Long.toString(whole));
            if (isNegative) {
                this.whole = ("-" + this.whole);
            }
            numerator -= whole * denominator;
            this.numerator = (numerator == 0L ? "" : Long.toString(numerator));
            // A denominator of 1 is dropped, so 8/1 becomes whole "8" with empty numerator and
            // denominator.
            if (denominator <= 1L) {
                this.denominator = "";
            } else {
                this.denominator = Long.toString(denominator);
            }
        }
        catch (ArithmeticException ex)
        {
            Platform.getInstance().getServices().logError("WholeFraction.NormalizeCompositeFraction", "Failed on fraction " + result.getNumerator().longValue() + " / " + result.getDenominator().longValue(), ex);

            throw ex;
        }
    }

    private static long parseOrZero(String s)
    {
        // Empty or a bare "-" reads as 0; other strings go to Long.valueOf, which throws on
        // non-digits, so isValid is checked first.
        return (!StringHelper.isNullOrEmpty(s)) && (!s.equals("-")) ? Long.valueOf(s).longValue() : 0L;
    }

    private static boolean isValid(String s)
    {
        boolean isValid = false;
        // Empty, "-" and "0" pass outright; otherwise, after one leading minus is removed, the
        // text must be all digits with no leading zero, so "-12" passes while "07", "-0" and "--3"
        // fail.
        if ((!StringHelper.isNullOrEmpty(s)) && (!s.equals("-")) && (!s.equals("0")))
        {
            s = stripSign(s);
            if (!s.startsWith("0"))
            {
                isValid = true;
                for (char c : s.toCharArray()) {
                    if ((c < '0') || (c > '9'))
                    {
                        isValid = false;
                        break;
                    }
                }
            }
        } else {
            isValid = true;
        }
        return isValid;
    }

    private static boolean isNegative(String s)
    {
        return s.startsWith("-");
    }

    private static String stripSign(String s)
    {
        return isNegative(s) ? s.substring(1) : s;
    }

    @Override
    public String getWhole()
    {
        return this.whole;
    }

    public void setWhole(String whole)
    {
        this.whole = whole;
    }

    @Override
    public String getNumerator()
    {
        return this.numerator;
    }

    public void setNumerator(String numerator)
    {
        this.numerator = numerator;
    }

    @Override
    public String getDenominator()
    {
        return this.denominator;
    }

    public void setDenominator(String denominator)
    {
        this.denominator = denominator;
    }

    @Override
    public boolean isDecimal()
    {
        return this.decimal;
    }

    public void setDecimal(boolean decimal)
    {
        this.decimal = decimal;
    }
}
