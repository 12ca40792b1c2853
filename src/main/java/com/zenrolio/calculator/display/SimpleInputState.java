/*
 * Keeps four text elements of a fraction in step with a LabeledNumber and holds the bar node that
 * the fraction display puts between numerator and denominator. update copies the sign, whole,
 * numerator and denominator texts, and clear blanks the same four. Both combine the matchesName
 * results with |, so every element is visited and any change is reported. The shared nullModel is
 * the placeholder that fraction displays test for by identity.
 */
package com.zenrolio.calculator.display;

import com.zenrolio.calculator.display2.LabeledNumber;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.layout.LayoutNode;
import com.zenrolio.foundation.layout.NamedResource;
import com.zenrolio.foundation.layout.ThemeColor;
import com.zenrolio.foundation.layout.ViewElement;

/**
 * Fraction-mode elements plus a tinted bar node.
 */
public class SimpleInputState implements SimpleInputModel {
   /**
    * Because this field is final, the identity check in FractionDisplay.createDisplay always
    * compares against the same instance.
    */
   public static final SimpleInputModel nullModel = new NullSimpleInputModel();
   private final ViewElement whole;
   private final ViewElement sign;
   private final ViewElement numerator;
   private final LayoutNode bar;
   private final ViewElement denominator;

   /**
    * Elements are stored as given, and FractionDisplay reads them back through the getters.
    */
   public SimpleInputState(ViewElement whole, ViewElement sign, ViewElement numerator, LayoutNode bar, ViewElement denominator) {
      this.whole = whole;
      this.sign = sign;
      this.numerator = numerator;
      this.bar = bar;
      this.denominator = denominator;
   }

   public SimpleInputState(ElementFactory factory, NamedResource resource, ThemeColor color) {
      // Four unnamed text elements and a tinted bar node, in constructor order whole, sign,
      // numerator, bar, denominator.
      this(factory.createElement(resource, color), factory.createElement(resource, color), factory.createElement(resource, color), factory.createTinted(color), factory.createElement(resource, color));
   }

   @Override
   public ViewElement getWhole() {
      return this.whole;
   }

   @Override
   public ViewElement getSign() {
      return this.sign;
   }

   @Override
   public ViewElement getNumerator() {
      return this.numerator;
   }

   @Override
   public LayoutNode getBar() {
      return this.bar;
   }

   @Override
   public ViewElement getDenominator() {
      return this.denominator;
   }

   @Override
   public boolean update(LabeledNumber value) {
      // The sign text and each part go to the element of the same name. The bar node is never
      // updated here.
      boolean changed = this.sign.matchesName(value.getText());
      changed |= this.whole.matchesName(value.getWhole());
      changed |= this.numerator.matchesName(value.getNumerator());
      // Only four elements are touched. With text "-", whole "1", numerator "2" and denominator
      // "3", those texts are applied, and the result is true if any of the four reported a change.
      boolean result = changed | this.denominator.matchesName(value.getDenominator());
      return result;
   }

   @Override
   public boolean clear() {
      boolean changed = this.sign.matchesName("");
      changed |= this.whole.matchesName("");
      changed |= this.numerator.matchesName("");
      // The bar keeps its tint; clear only blanks the four text elements.
      boolean result = changed | this.denominator.matchesName("");
      return result;
   }
}
