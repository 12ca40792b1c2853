package com.zenrolio.calculator.display;

import com.zenrolio.foundation.layout.DelegatingElement;
import com.zenrolio.foundation.layout.LayoutElement;

/**
 * Holds five layout slots, filled by position. The slot names need not match the content a
 * subclass puts in them.
 */
public class FractionDisplayParts extends DelegatingElement {
   private final LayoutElement numerator;
   private final LayoutElement denominator;
   private final LayoutElement bar;
   private final LayoutElement whole;
   private final LayoutElement sign;

   /**
    * Order is numerator, denominator, bar, whole, sign. FractionDisplay fills these from mantissa,
    * exponent, unit, a spacer and suffix.
    */
   protected FractionDisplayParts(LayoutElement numerator, LayoutElement denominator, LayoutElement bar, LayoutElement whole, LayoutElement sign) {
      super("FractionDisplay");
      this.numerator = numerator;
      this.denominator = denominator;
      this.bar = bar;
      this.whole = whole;
      this.sign = sign;
   }

   public LayoutElement getNumerator() {
      return this.numerator;
   }

   public LayoutElement getDenominator() {
      return this.denominator;
   }

   public LayoutElement getBar() {
      return this.bar;
   }

   public LayoutElement getWhole() {
      return this.whole;
   }

   public LayoutElement getSign() {
      return this.sign;
   }
}
