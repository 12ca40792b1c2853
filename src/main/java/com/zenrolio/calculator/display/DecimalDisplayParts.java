/*
 * Holds six layout slots for a decimal display and exposes each through a getter. Subclasses fill
 * the slots through the protected constructor and build their own layout from them. The delegating
 * element is created under the name "DecimalDisplay".
 */
package com.zenrolio.calculator.display;

import com.zenrolio.foundation.layout.DelegatingElement;
import com.zenrolio.foundation.layout.LayoutElement;

public class DecimalDisplayParts extends DelegatingElement {
   private final LayoutElement separator;
   private final LayoutElement rightDigits;
   private final LayoutElement sign;
   private final LayoutElement exponent;
   private final LayoutElement suffix;
   private final LayoutElement leftDigits;

   public LayoutElement getRightDigits() {
      return this.rightDigits;
   }

   public LayoutElement getLeftDigits() {
      return this.leftDigits;
   }

   public LayoutElement getSeparator() {
      return this.separator;
   }

   public LayoutElement getSign() {
      return this.sign;
   }

   public LayoutElement getExponent() {
      return this.exponent;
   }

   public LayoutElement getSuffix() {
      return this.suffix;
   }

   /**
    * Slots are stored exactly as passed, in this argument order. A null argument is stored as is
    * and returned by its getter.
    */
   protected DecimalDisplayParts(LayoutElement leftDigits, LayoutElement rightDigits, LayoutElement separator, LayoutElement sign, LayoutElement exponent, LayoutElement suffix) {
      super("DecimalDisplay");
      this.leftDigits = leftDigits;
      this.rightDigits = rightDigits;
      this.separator = separator;
      this.sign = sign;
      this.exponent = exponent;
      this.suffix = suffix;
   }
}
