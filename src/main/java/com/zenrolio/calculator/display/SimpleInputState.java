package com.zenrolio.calculator.display;

import com.zenrolio.calculator.display2.LabeledNumber;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.layout.LayoutNode;
import com.zenrolio.foundation.layout.NamedResource;
import com.zenrolio.foundation.layout.ThemeColor;
import com.zenrolio.foundation.layout.ViewElement;

/**
 * Fraction-mode elements plus a tinted format node.
 */
public class SimpleInputState implements SimpleInputModel {
   public static final SimpleInputModel nullModel = new NullSimpleInputModel();
   private final ViewElement mantissa;
   private final ViewElement exponent;
   private final ViewElement unit;
   private final LayoutNode format;
   private final ViewElement suffix;

   public SimpleInputState(ViewElement mantissa, ViewElement exponent, ViewElement unit, LayoutNode format, ViewElement suffix) {
      this.mantissa = mantissa;
      this.exponent = exponent;
      this.unit = unit;
      this.format = format;
      this.suffix = suffix;
   }

   public SimpleInputState(ElementFactory factory, NamedResource resource, ThemeColor color) {
      // Four unnamed text elements and a tinted format node, in constructor order mantissa,
      // exponent, unit, format, suffix.
      this(factory.createElement(resource, color), factory.createElement(resource, color), factory.createElement(resource, color), factory.createTinted(color), factory.createElement(resource, color));
   }

   @Override
   public ViewElement getMantissa() {
      return this.mantissa;
   }

   @Override
   public ViewElement getExponent() {
      return this.exponent;
   }

   @Override
   public ViewElement getUnit() {
      return this.unit;
   }

   @Override
   public LayoutNode getFormat() {
      return this.format;
   }

   @Override
   public ViewElement getSuffix() {
      return this.suffix;
   }

   @Override
   public boolean update(LabeledNumber value) {
      // Mapping: text goes to exponent, whole to mantissa, numerator to unit, and denominator to
      // suffix. The format node is never updated here.
      boolean changed = this.exponent.matchesName(value.getText());
      changed |= this.mantissa.matchesName(value.getWhole());
      changed |= this.unit.matchesName(value.getNumerator());
      boolean result = changed | this.suffix.matchesName(value.getDenominator());
      return result;
   }

   @Override
   public boolean clear() {
      boolean changed = this.exponent.matchesName("");
      changed |= this.mantissa.matchesName("");
      changed |= this.unit.matchesName("");
      boolean result = changed | this.suffix.matchesName("");
      return result;
   }
}
