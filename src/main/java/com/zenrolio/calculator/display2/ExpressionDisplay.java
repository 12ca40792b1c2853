/*
 * Builds an immutable calculator state from an operand, an operation and a previous result, and
 * turns it into display text. The constructor converts both values with DisplayFactory and picks a
 * fraction or decimal view for each side. The four nested views keep a reference back to the
 * expression and query it on every call, so isComplete and the operation shape their output.
 * getInput and getResult hand out those views, and toString joins the operand view, an ASCII
 * operator and the result view into one line, or gives ERROR_TEXT once either value reports an
 * error.
 */
package com.zenrolio.calculator.display2;

import com.zenrolio.calculator.preferences.Operation;
import com.zenrolio.foundation.util.StringHelper;
import com.zenrolio.foundation.util.logging.Contract;
import com.zenrolio.foundation.util.logging.Logger;
import com.zenrolio.foundation.util.logging.LoggerFactory;

public class ExpressionDisplay implements CalculationState
{
    private static final Logger LOG = LoggerFactory.createLogger("NumberCalculatorDisplay");
    /**
     * Shared starting state from the private constructor, with DecimalNumber.EMPTY on both sides
     * and Operation.None.
     */
    public static final CalculationState EMPTY = new ExpressionDisplay();
    /**
     * Shown by toString, and in place of the right side's digits or whole part, whenever isComplete
     * is true.
     */
    public static String ERROR_TEXT = "Error";
    /**
     * leftNumber is the operand and rightNumber the previous result; each is paired with the
     * DisplayText that DisplayFactory made from it, and the views format from the numerals but
     * some take signs and zero checks from the raw values.
     */
    private final CalculatorValue leftNumber;
    private final DisplayText leftNumeral;
    private final DisplayText rightNumeral;
    private final CalculatorValue rightNumber;
    private final Operation operation;
    /**
     * Fixed at construction: the left side uses ProperFractionDisplay or DecimalDisplay, the right
     * side WholeFractionDisplay or ScientificDisplay.
     */
    private final DisplayText leftDisplay;
    private final DisplayText rightDisplay;

    public ExpressionDisplay(CalculatorValue leftNumber, Operation operation, CalculatorValue rightNumber)
    {
        Contract.requireNotNull(leftNumber);
        Contract.requireNotNull(rightNumber);
        Contract.requireNotNull(operation);

        this.leftNumber = leftNumber;
        this.rightNumber = rightNumber;
        this.leftNumeral = DisplayFactory.toDisplay(leftNumber);
        this.rightNumeral = DisplayFactory.toDisplay(rightNumber);
        this.operation = operation;
        // The choice follows each numeral's isFraction, and the views later cast that numeral to
        // FractionNumber or DisplayNumber to match, so the choice and the casts must stay in step.
        this.leftDisplay = leftNumeral.isFraction() ? new ProperFractionDisplay(this): new DecimalDisplay(this);
        this.rightDisplay = rightNumeral.isFraction() ? new WholeFractionDisplay(this): new ScientificDisplay(this);
    }

    private ExpressionDisplay()
    {
        this(DecimalNumber.EMPTY, Operation.None, DecimalNumber.EMPTY);
    }

    @Override
    public boolean isPending()
    {
        // Pending means nothing entered yet; choosing an operator alone already ends it.
        return this.leftNumeral.isZero() && (this.operation == Operation.None) && this.rightNumeral.isZero();
    }

    @Override
    public boolean isComplete()
    {
        // An error in either value marks the state complete, and every view then drops its parts
        // in favour of ERROR_TEXT or an empty string.
        return this.leftNumber.isError() || this.rightNumber.isError();
    }

    @Override
    public CalculationState next()
    {
        // Rebuilds numerals and views through the constructor from copies of both values, keeping
        // the same operation.
        return new ExpressionDisplay(this.leftNumber.copy(), this.operation, this.rightNumber.copy());
    }

    @Override
    public DisplayText getInput()
    {
        return this.leftDisplay;
    }

    @Override
    public DisplayText getResult()
    {
        return this.rightDisplay;
    }

    @Override
    public String getOperator()
    {
        String operator;
        if (isComplete()) {
            operator = "";
        } else {
            switch (this.operation)
            {
                case Add:
                    operator = "+";
                    break;
                case Subtract:
                    // Subtract, Multiply and Divide use typographic signs; toString maps these
                    // same three back to -, * and /, so a new symbol here needs a matching replace
                    // there.
                    operator = "\u2212";
                    break;
                case Multiply:
                    operator = "\u00d7";
                    break;
                case Divide:
                    operator = "\u00f7";
                    break;
                case None:
                    operator = "";
                    break;
                default:
                    // An Operation constant not listed above throws, so adding one to Operation
                    // requires a case here.
                    throw new UnsupportedOperationException("Unknown operation");
            }
        }
        return operator;
    }

    @Override
    public CalculatorValue getOperand()
    {
        return this.leftNumber;
    }

    @Override
    public CalculatorValue getPreviousResult()
    {
        return this.rightNumber;
    }

    @Override
    public Operation getMode()
    {
        return this.operation;
    }

    @Override
    public String toString()
    {
        String text;
        if (isComplete()) {
            text = ERROR_TEXT;
        } else {
            String input = this.leftDisplay.toString();
            String result = this.rightDisplay.toString();
            // Display symbols are replaced by their plain ASCII forms
            String operator = getOperator().replace("\u2212", "-").replace("\u00d7", "*").replace("\u00f7", "/");
            // Empty parts are dropped with their space: input "12", operator "+" and result "5"
            // give "12 + 5", while an empty input and operator leave just the result.
            text = withTrailingSpace(input) + withTrailingSpace(operator) + result;
        }
        return text;
    }

    private static String withTrailingSpace(String text)
    {
        // Null or empty text yields "", so a missing part adds no separator.
        return StringHelper.isNullOrEmpty(text) ? "" : text + " ";
    }

    /**
     * Right-side fraction view: the sign comes from rightNumber, and each digit part has its
     * leading minus removed so the sign appears once, in front.
     */
    private static final class WholeFractionDisplay implements LabeledNumber
    {
        private final ExpressionDisplay expression;

        public WholeFractionDisplay(ExpressionDisplay expression)
        {
            Contract.requireNotNull(expression);

            this.expression = expression;
        }

        @Override
        public String getText()
        {
            return this.expression.isComplete() ? "" : this.expression.rightNumber.getSign();
        }

        @Override
        public String getWhole()
        {
            // Checked in order: ERROR_TEXT on error; "0" when the operand is zero, no operation is
            // set and the result fraction is zero, so a fresh state still shows a digit; "" for
            // any other zero fraction; otherwise the unsigned whole part.
            return this.expression.isComplete() ? ExpressionDisplay.ERROR_TEXT : getLeftNumber().isZero() && (this.expression.getMode() == Operation.None) && getFraction().isZero() ? "0" : getFraction().isZero() ? "" : getFraction().getWhole().replaceFirst("^-", "");
        }

        @Override
        public String getNumerator()
        {
            return this.expression.isComplete() ? "" : getFraction().getNumerator().replaceFirst("^-", "");
        }

        @Override
        public String getDenominator()
        {
            return this.expression.isComplete() ? "" : getFraction().getDenominator().replaceFirst("^-", "");
        }

        @Override
        public boolean isFraction()
        {
            return true;
        }

        @Override
        public boolean isZero()
        {
            return getFraction().isZero();
        }

        private CalculatorValue getLeftNumber()
        {
            return this.expression.leftNumber;
        }

        private FractionNumber getFraction()
        {
            // This view is only chosen when rightNumeral.isFraction() is true, and the cast relies
            // on such numerals being FractionNumber.
            return (FractionNumber)this.expression.rightNumeral;
        }

        @Override
        public String toString()
        {
            String text;
            if ((StringHelper.isNullOrEmpty(getWhole())) && (StringHelper.isNullOrEmpty(getNumerator())) && (StringHelper.isNullOrEmpty(getDenominator()))) {
                // With no whole, numerator or denominator, only getText's sign text remains.
                text = getText();
            } else {
                String fraction = "";
                // The space is added only when a whole precedes the pair. For example, parts
                // "1", "3", "4" give "1 3/4", and "", "3", "4" give "3/4".
                if ((!StringHelper.isNullOrEmpty(getNumerator())) || (!StringHelper.isNullOrEmpty(getDenominator()))) {
                    if (!StringHelper.isNullOrEmpty(getWhole())) {
                        fraction = " ";
                    }
                    fraction = fraction + getNumerator() + "/" + getDenominator();
                }
                // Sign "-", whole "1", numerator "3" and denominator "4" give "-1 3/4".
                text = getText() + getWhole() + fraction;
            }
            return text;
        }
    }

    /**
     * Left-side fraction view of the operand; it shows nothing for a zero operand until an
     * operation is chosen, and "0" after that.
     */
    private static final class ProperFractionDisplay implements LabeledNumber
    {
        private final ExpressionDisplay expression;

        public ProperFractionDisplay(ExpressionDisplay expression)
        {
            Contract.requireNotNull(expression);

            this.expression = expression;
        }

        @Override
        public String getText()
        {
            return this.expression.isComplete() ? "" : this.expression.getOperand().getSign();
        }

        @Override
        public String getWhole()
        {
            // Checked in order: "" on error, "0" for a zero fraction once an operation is set, ""
            // for a zero fraction otherwise, else the whole part without its minus, since getText
            // supplies the sign.
            return this.expression.isComplete() ? "" : (this.expression.getMode() != Operation.None) && getFraction().isZero() ? "0" : getFraction().isZero() ? "" : getFraction().getWhole().replaceFirst("^-", "");
        }

        private FractionNumber getFraction()
        {
            return (FractionNumber)this.expression.leftNumeral;
        }

        @Override
        public String getNumerator()
        {
            // Numerator and denominator are shown only together, so a half-filled "x/" pair
            // is never rendered.
            return this.expression.isComplete() ? "" : StringHelper.isNullOrEmpty(getFraction().getDenominator()) ? "" : getFraction().getNumerator().replaceFirst("^-", "");
        }

        @Override
        public String getDenominator()
        {
            return this.expression.isComplete() ? "" : StringHelper.isNullOrEmpty(getFraction().getNumerator()) ? "" : getFraction().getDenominator().replaceFirst("^-", "");
        }

        @Override
        public boolean isFraction()
        {
            return true;
        }

        @Override
        public boolean isZero()
        {
            return getFraction().isZero();
        }

        @Override
        public String toString()
        {
            String text;
            if ((StringHelper.isNullOrEmpty(getWhole())) && (StringHelper.isNullOrEmpty(getNumerator())) && (StringHelper.isNullOrEmpty(getDenominator()))) {
                // Unlike the right side, an empty operand renders as "" with its sign text dropped
                // too.
                text = "";
            } else {
                String fraction = "";
                if ((!StringHelper.isNullOrEmpty(getNumerator())) || (!StringHelper.isNullOrEmpty(getDenominator()))) {
                    if (!StringHelper.isNullOrEmpty(getWhole())) {
                        fraction = " ";
                    }
                    fraction = fraction + getNumerator() + "/" + getDenominator();
                }
                text = getText() + getWhole() + fraction;
            }
            return text;
        }
    }

    /**
     * Right-side decimal view; getMantissa reads rightNumeral, while getMantissaNumeral reads
     * leftNumeral and only decides whether a zero result shows "0".
     */
    private class ScientificDisplay implements FormattedNumber
    {
        private final ExpressionDisplay expression;

        public ScientificDisplay(ExpressionDisplay expression)
        {
            this.expression = expression;
        }

        private DisplayText getMantissaNumeral()
        {
            return this.expression.leftNumeral;
        }

        private DisplayNumber getMantissa()
        {
            return (DisplayNumber)this.expression.rightNumeral;
        }

        @Override
        public String getText()
        {
            return this.expression.isComplete() ? "" : getMantissa().getText();
        }

        @Override
        public String getDigits()
        {
            String text;
            if (this.expression.isComplete()) {
                text = ExpressionDisplay.ERROR_TEXT;
            } else {
                // A zero result shows "" while an operation is set, "0" when the operand is also
                // zero, and otherwise falls through to its own digits; the early returns skip the
                // shared return below.
                if (getMantissa().isZero()) {
                    if (this.expression.getMode() != Operation.None) {
                        return "";
                    }
                    if (getMantissaNumeral().isZero()) {
                        return "0";
                    }
                }
                text = getMantissa().getDigits();
            }
            return text;
        }

        @Override
        public String getExponent()
        {
            return this.expression.isComplete() ? "" : getMantissa().getExponent();
        }

        @Override
        public String getExponentSign()
        {
            return this.expression.isComplete() ? "" : getMantissa().getExponentSign();
        }

        @Override
        public boolean isFraction()
        {
            return false;
        }

        @Override
        public boolean isZero()
        {
            return getMantissa().isZero();
        }

        @Override
        public String toString()
        {
            String text = getText() + getDigits();
            if (!"".equals(getExponent())) {
                // The exponent is appended only when present: text "-", digits "1.5", sign "-" and
                // exponent "3" give "-1.5e-3".
                text = text + "e" + getExponentSign() + getExponent();
            }
            return text;
        }
    }

    /**
     * Left-side decimal view of the operand, formatted like ScientificDisplay but reading
     * leftNumeral throughout.
     */
    private static class DecimalDisplay implements FormattedNumber
    {
        private final ExpressionDisplay expression;

        public DecimalDisplay(ExpressionDisplay expression)
        {
            this.expression = expression;
        }

        @Override
        public String getText()
        {
            return this.expression.isComplete() ? "" : getNumeral().getText();
        }

        private DisplayNumber getNumeral()
        {
            return (DisplayNumber)this.expression.leftNumeral;
        }

        @Override
        public String getDigits()
        {
            // A zero operand shows "" before an operation is chosen and "0" after; a non-zero
            // operand shows its own digits.
            return this.expression.isComplete() ? "" : getNumeral().isZero() ? this.expression.operation == Operation.None ? "" : "0" : getNumeral().getDigits();
        }

        @Override
        public String getExponent()
        {
            return this.expression.isComplete() ? "" : getNumeral().getExponent();
        }

        @Override
        public String getExponentSign()
        {
            return this.expression.isComplete() ? "" : getNumeral().getExponentSign();
        }

        @Override
        public boolean isFraction()
        {
            return false;
        }

        @Override
        public boolean isZero()
        {
            return getNumeral().isZero();
        }

        @Override
        public String toString()
        {
            String text = getText() + getDigits();
            if (!"".equals(getExponent())) {
                text = text + "e" + getExponentSign() + getExponent();
            }
            return text;
        }
    }
}
