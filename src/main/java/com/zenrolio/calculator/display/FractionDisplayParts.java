package com.zenrolio.calculator.display;

import com.zenrolio.foundation.layout.DelegatingElement;
import com.zenrolio.foundation.layout.LayoutElement;

/**
 * Holds the five layout slots of a fraction display, filled by position: the sign, the whole
 * part, and the numerator over a bar over the denominator.
 */
public class FractionDisplayParts extends DelegatingElement {
   private final LayoutElement whole;
   private final LayoutElement sign;
   private final LayoutElement numerator;
   private final LayoutElement bar;
   private final LayoutElement denominator;

   /**
    * Order is whole, sign, numerator, bar, denominator. FractionDisplay fills the bar slot with a
    * spacer around the model's tinted bar node.
    */
   protected FractionDisplayParts(LayoutElement whole, LayoutElement sign, LayoutElement numerator, LayoutElement bar, LayoutElement denominator) {
      super("FractionDisplay");
      this.whole = whole;
      this.sign = sign;
      this.numerator = numerator;
      this.bar = bar;
      this.denominator = denominator;
   }

   public LayoutElement getWhole() {
      return this.whole;
   }

   public LayoutElement getSign() {
      return this.sign;
   }

   public LayoutElement getNumerator() {
      return this.numerator;
   }

   public LayoutElement getBar() {
      return this.bar;
   }

   public LayoutElement getDenominator() {
      return this.denominator;
   }
}
