/*
 * Builds the row for one operation: first operand, operator symbol, second operand, inside a
 * container obtained by name from the layout factory. For each operand, an InputStateTracker's
 * number and fraction models are turned into a FixedHeightNumberDisplay that holds both a decimal
 * and a fraction display. A null model gives a named placeholder layout instead of a real display.
 * The finished container becomes this element's delegate.
 */
package com.zenrolio.calculator.display;

import com.zenrolio.foundation.layout.ContainerLayout;
import com.zenrolio.foundation.layout.DelegatingElement;
import com.zenrolio.foundation.layout.LayoutElement;
import com.zenrolio.foundation.layout.LayoutFactory;
import com.zenrolio.foundation.layout.Margins;
import com.zenrolio.foundation.layout.ViewElement;
import com.zenrolio.foundation.util.StringHelper;

public class CalculationDisplay extends DelegatingElement {
   public CalculationDisplay(LayoutFactory factory, InputStateTracker first, ViewElement operator, InputStateTracker second, boolean fractionMode) {
      // A null layoutName makes the private constructor fall back to "CalculationDisplayView".
      this(factory, first, operator, second, fractionMode, null);
   }

   public CalculationDisplay(LayoutFactory factory, InputStateTracker first, ViewElement operator, InputStateTracker second, boolean fractionMode, String layoutName) {
      this(factory, new FixedHeightNumberDisplay(factory, DecimalDisplay.createDisplay(factory, first.getNumberModel()), FractionDisplay.createDisplay(factory, first.getFractionModel())), operator, new FixedHeightNumberDisplay(factory, DecimalDisplay.createDisplay(factory, second.getNumberModel()), FractionDisplay.createDisplay(factory, second.getFractionModel())), fractionMode, layoutName);
   }

   private CalculationDisplay(LayoutFactory factory, FixedHeightNumberDisplay firstDisplay, LayoutElement operator, FixedHeightNumberDisplay secondDisplay, boolean fractionMode, String layoutName) {
      // A null or empty name selects the default "CalculationDisplayView" layout.
      ContainerLayout layout = factory.create(StringHelper.isNullOrEmpty(layoutName)?"CalculationDisplayView":layoutName, true);
      layout.addChild(firstDisplay.resize(100.0F, 100.0F));
      // In fraction mode the operator gets 85% height with a 15 bottom margin. Otherwise it gets
      // 80% height with 10 above and 10 below, which keeps it vertically centred. Both cases
      // indent it by 6.
      if(fractionMode) {
         layout.addChild(Margins.withBottom(Margins.withLeft(operator.resize(100.0F, 85.0F), 6.0F), 15.0F));
      } else {
         layout.addChild(Margins.withTop(Margins.withBottom(Margins.withLeft(operator.resize(100.0F, 80.0F), 6.0F), 10.0F), 10.0F));
      }

      // The second operand takes 95% of the width with a 5 left margin.
      layout.addChild(Margins.withLeft(secondDisplay.resize(95.0F, 100.0F), 5.0F));
      this.setDelegate(layout);
   }
}
