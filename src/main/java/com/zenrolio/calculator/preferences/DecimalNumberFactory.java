/*
 * Provides exact rational arithmetic for the calculator, backed by Commons Math BigFraction.
 * register installs this factory with NumberFactoryProvider. Values built from a fraction or a
 * double are wrapped as DecimalNumber, and each operation returns a new wrapper instead of
 * changing an operand.
 */
package com.zenrolio.calculator.preferences;

import com.zenrolio.calculator.display2.NumberFactory;
import com.zenrolio.calculator.display2.NumberFactoryProvider;
import com.zenrolio.calculator.display2.NumberMath;
import org.apache.commons.math3.fraction.BigFraction;

public class DecimalNumberFactory extends NumberFactoryProvider implements NumberFactory {
    public static void register() {
        setFactory(new DecimalNumberFactory());
    }

    @Override
    public NumberMath fromFraction(long nominator, long denominator) {
        return new DecimalNumber(nominator, denominator);
    }

    @Override
    public NumberMath fromDouble(double value) {
        return new DecimalNumber(value);
    }

    private class DecimalNumber implements NumberMath {
        private final BigFraction value;

        public DecimalNumber(double value) {
            this.value = new BigFraction(value).reduce();
        }

        public DecimalNumber(long nominator, long denominator) {
            this.value = new BigFraction(nominator, denominator);
        }

        private DecimalNumber(BigFraction decimal) {
            this.value = decimal;
        }

        @Override
        public double toDouble() {
            return this.value.doubleValue();
        }

        @Override
        public Number getNumerator() {
            return this.value.getNumerator();
        }

        @Override
        public Number getDenominator() {
            return this.value.getDenominator();
        }

        @Override
        public NumberMath add(NumberMath other) {
            return new DecimalNumber(this.value.add(unwrap(other)));
        }

        @Override
        public NumberMath subtract(NumberMath other) {
            return new DecimalNumber(this.value.subtract(unwrap(other)));
        }

        @Override
        public NumberMath multiply(NumberMath other) {
            return new DecimalNumber(this.value.multiply(unwrap(other)));
        }

        @Override
        public NumberMath divide(NumberMath other) {
            return new DecimalNumber(this.value.divide(unwrap(other)));
        }

        /**
         * Operands must come from this factory, because any other NumberMath fails this cast with
         * a ClassCastException.
         */
        private BigFraction unwrap(NumberMath wrapper) {
            return ((DecimalNumber) wrapper).value;
        }
    }
}
