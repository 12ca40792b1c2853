/*
 * Inert ExponentialInputModel: update and clear return false, so nothing is ever reported as
 * changed, and every element getter returns null. The shared instance is the decimal side of
 * fraction-mode trackers, and DecimalDisplay.createDisplay detects it and builds a placeholder
 * instead of reading these nulls.
 */
package com.zenrolio.calculator.display;

import com.zenrolio.calculator.display2.FormattedNumber;
import com.zenrolio.foundation.layout.ViewElement;

public class NullExponentialInputModel implements ExponentialInputModel {
   @Override
   public boolean update(FormattedNumber value) {
      return false;
   }

   @Override
   public boolean clear() {
      return false;
   }

   @Override
   public ViewElement getSign() {
      return null;
   }

   @Override
   public ViewElement getNumber() {
      return null;
   }

   @Override
   public ViewElement getExponentBase() {
      return null;
   }

   @Override
   public ViewElement getExponentSign() {
      return null;
   }

   @Override
   public ViewElement getExponent() {
      return null;
   }

   @Override
   public ViewElement getExponentMultiply() {
      return null;
   }
}
