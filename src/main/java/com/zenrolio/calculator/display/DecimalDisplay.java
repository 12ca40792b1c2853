/*
 * Places the six elements of an ExponentialInputModel into a decimal number display. The model's
 * elements fill the parts slots, and those slots are added to the "CalculateDecimalDisplay" layout
 * with per-slot sizes and margins; that layout becomes the delegate. acceptsInput forwards a
 * formatted number to the model. createDisplay gives a placeholder layout for the shared null
 * model.
 */
package com.zenrolio.calculator.display;

import com.zenrolio.calculator.display2.FormattedNumber;
import com.zenrolio.foundation.layout.ContainerLayout;
import com.zenrolio.foundation.layout.LayoutElement;
import com.zenrolio.foundation.layout.LayoutFactory;
import com.zenrolio.foundation.layout.Margins;

public class DecimalDisplay extends DecimalDisplayParts {
   private final ExponentialInputModel model;

   public DecimalDisplay(LayoutFactory factory, ExponentialInputModel model) {
      // The model's elements fill the parent slots by position: sign to leftDigits, number to
      // rightDigits, exponentMultiply to separator, exponentBase to sign, exponentSign to
      // exponent, and exponent to suffix. The getters below return slots by these parent names.
      super(model.getSign(), model.getNumber(), model.getExponentMultiply(), model.getExponentBase(), model.getExponentSign(), model.getExponent());
      this.model = model;
      ContainerLayout layout = factory.create("CalculateDecimalDisplay", false);
      layout.addChild(Margins.withBottom(this.getLeftDigits().resize(100.0F, 85.0F), 15.0F));
      layout.addChild(Margins.withTop(this.getRightDigits().resize(100.0F, 85.0F), 15.0F));
      layout.addChild(Margins.withLeft(Margins.withTop(Margins.withBottom(this.getSeparator().resize(100.0F, 45.0F), 25.0F), 30.0F), 3.0F));
      layout.addChild(Margins.withRight(Margins.withLeft(Margins.withTop(this.getSign().resize(100.0F, 85.0F), 15.0F), 2.0F), 2.0F));
      // The exponent slot (the model's exponent sign) and the suffix (the exponent digits) use 40%
      // height with large bottom margins, which raises them above the digits.
      layout.addChild(Margins.withLeft(Margins.withTop(Margins.withBottom(this.getExponent().resize(100.0F, 40.0F), 48.0F), 12.0F), 7.0F));
      layout.addChild(Margins.withTop(Margins.withBottom(this.getSuffix().resize(100.0F, 40.0F), 45.0F), 15.0F));
      this.setDelegate(layout);
   }

   /**
    * Returns whatever the model's update reports.
    */
   public boolean acceptsInput(FormattedNumber number) {
      return this.model.update(number);
   }

   public static LayoutElement createDisplay(LayoutFactory factory, ExponentialInputModel model) {
      // This is an identity check against the shared null model; any other model, even one whose
      // elements are empty, gets a real display.
      return model == ExponentialInputState.nullModel?factory.create("NullCalculateDecimalDisplay", false):new DecimalDisplay(factory, model);
   }
}
