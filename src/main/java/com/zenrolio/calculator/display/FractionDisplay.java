/*
 * Places a SimpleInputModel into a fraction display: the sign, the whole part, then a block with
 * the numerator over the bar over the denominator. The constructor fills the parts slots, builds
 * the outer layout and adds the block that createFractionalPart builds. createDisplay gives a
 * placeholder layout for the shared null model.
 */
package com.zenrolio.calculator.display;

import com.zenrolio.foundation.layout.Alignment;
import com.zenrolio.foundation.layout.ContainerLayout;
import com.zenrolio.foundation.layout.LayoutElement;
import com.zenrolio.foundation.layout.LayoutFactory;
import com.zenrolio.foundation.layout.Margins;
import com.zenrolio.foundation.layout.SpacerLayout2;

public class FractionDisplay extends FractionDisplayParts {
   private final LayoutFactory factory;
   private final SimpleInputModel model;

   public FractionDisplay(LayoutFactory factory, SimpleInputModel model) {
      // The bar slot is a spacer wrapping the model's bar node, not a text element.
      super(model.getWhole(), model.getSign(), model.getNumerator(), new SpacerLayout2(model.getBar()), model.getDenominator());
      this.factory = factory;
      this.model = model;
      // Uses the same layout name as DecimalDisplay, while the fractional block gets its own
      // "FractionalPartLayout".
      ContainerLayout layout = this.factory.create("CalculateDecimalDisplay", false);
      layout.addChild(this.getSign().resize(100.0F, 80.0F));
      layout.addChild(this.getWhole().resize(100.0F, 100.0F));
      // The block takes 99% width and 82% height, shifted 1 to the right and 5 down.
      layout.addChild(Margins.withTop(Margins.withLeft(this.createFractionalPart().resize(99.0F, 82.0F), 1.0F), 5.0F));
      this.setDelegate(layout);
   }

   private LayoutElement createFractionalPart() {
      ContainerLayout layout = this.factory.create("FractionalPartLayout", false, Alignment.Center);
      // Numerator and denominator are stacked centered with negative margins. The bar slot between
      // them gets only 2 of the height.
      layout.addChild(Margins.withBottom(this.getNumerator().resize(100.0F, 49.0F), -9.0F));
      layout.addChild(this.getBar().resize(100.0F, 2.0F));
      // The numerator 49, the bar 2 and the denominator 49 add up to 100 of the height. The
      // margins of -9 under the numerator and -2.5 over the denominator pull both toward the bar.
      layout.addChild(Margins.withTop(this.getDenominator().resize(100.0F, 49.0F), -2.5F));
      return layout;
   }

   public static LayoutElement createDisplay(LayoutFactory factory, SimpleInputModel model) {
      // Identity check against SimpleInputState.nullModel, the same pattern as
      // DecimalDisplay.createDisplay.
      return model == SimpleInputState.nullModel?factory.create("NullCalculateFractionDisplay", false):new FractionDisplay(factory, model);
   }
}
