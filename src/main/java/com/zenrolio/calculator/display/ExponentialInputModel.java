/*
 * Contract for the six text elements of a decimal number with an optional exponent; update and
 * clear report whether any element changed.
 */
package com.zenrolio.calculator.display;

import com.zenrolio.calculator.display2.FormattedNumber;
import com.zenrolio.foundation.layout.ViewElement;

public interface ExponentialInputModel {
   ViewElement getNumber();

   boolean update(FormattedNumber value);

   ViewElement getSign();

   ViewElement getExponentMultiply();

   ViewElement getExponentBase();

   ViewElement getExponentSign();

   ViewElement getExponent();

   boolean clear();
}
