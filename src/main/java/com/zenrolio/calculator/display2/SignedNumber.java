/*
 * Adapts a FractionNumber for display by moving any minus sign out of the parts: getText yields
 * the sign, and the part getters strip a leading "-". Flags and the exact value are delegated to
 * the wrapped number. An error in the wrapped number blanks all four text parts.
 */
package com.zenrolio.calculator.display2;

import com.zenrolio.foundation.util.logging.Contract;
import com.zenrolio.foundation.util.common.Decimal;

public class SignedNumber implements FractionNumber, LabeledNumber {

    public static final SignedNumber ZERO = new SignedNumber(new WholeFraction());
    private final FractionNumber inner;

    public SignedNumber(FractionNumber inner) {
        Contract.requireNotNull(inner);
        this.inner = inner;
    }

    @Override
    public String getSign() {
        // Delegates, unlike getText, which works out the sign from the parts.
        return inner.getSign();
    }

    @Override
    public boolean isDecimal() {
        return inner.isDecimal();
    }

    @Override
    public boolean isError() {
        return inner.isError();
    }

    @Override
    public boolean isInfinite() {
        return inner.isInfinite();
    }

    @Override
    public CalculatorValue copy() {
        // Copies by wrapping a copy of the inner number; the cast requires inner.copy() to return
        // a FractionNumber.
        return new SignedNumber((FractionNumber) inner.copy());
    }

    @Override
    public CalculatorValue toDecimal() {
        return this;
    }

    @Override
    public String getText() {
        // Gives "-" when the whole or numerator starts with "-" and has more characters. An
        // error gives "".
        return inner.isError() ? "" : hasLeadingMinus(inner) ? "-" : "";
    }

    @Override
    public String getWhole() {
        // A zero inner value shows whole "0". An error gives "" for every part.
        return inner.isError() ? "" : inner.isZero() ? "0" : inner.getWhole().replaceFirst("^-", "");
    }

    @Override
    public String getNumerator() {
        return inner.isError() ? "" : inner.getNumerator().replaceFirst("^-", "");
    }

    @Override
    public String getDenominator() {
        return inner.isError() ? "" : inner.getDenominator().replaceFirst("^-", "");
    }

    @Override
    public boolean isFraction() {
        return true;
    }

    @Override
    public boolean isZero() {
        return inner.isZero();
    }

    @Override
    public Decimal getValue() {
        return inner.getValue();
    }

    /**
     * The length check means a lone "-" part does not count: whole "-2" counts as negative, but
     * whole "-" does not.
     */
    private boolean hasLeadingMinus(FractionNumber number) {
        return (number.getWhole().length() > 1 && number.getWhole().charAt(0) == '-')
                || (number.getNumerator().length() > 1 && number.getNumerator().charAt(0) == '-');
    }
}
