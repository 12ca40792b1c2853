/*
 * Inert SimpleInputModel that returns false from update and clear and null from every getter, the
 * bar included. The shared SimpleInputState.nullModel is the fraction side of decimal-mode
 * trackers, and FractionDisplay.createDisplay detects it so these nulls are not placed in a
 * layout.
 */
package com.zenrolio.calculator.display;

import com.zenrolio.calculator.display2.LabeledNumber;
import com.zenrolio.foundation.layout.LayoutNode;
import com.zenrolio.foundation.layout.ViewElement;

public class NullSimpleInputModel implements SimpleInputModel {
   @Override
   public boolean update(LabeledNumber value) {
      return false;
   }

   @Override
   public boolean clear() {
      return false;
   }

   @Override
   public ViewElement getWhole() {
      return null;
   }

   @Override
   public ViewElement getSign() {
      return null;
   }

   @Override
   public ViewElement getNumerator() {
      return null;
   }

   @Override
   public LayoutNode getBar() {
      return null;
   }

   @Override
   public ViewElement getDenominator() {
      return null;
   }
}
