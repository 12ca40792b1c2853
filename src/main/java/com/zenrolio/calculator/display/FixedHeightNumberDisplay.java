/*
 * Stacks a decimal display and a fraction display, each at full size, in the
 * "FixedHeightNumberDisplay" layout and delegates to that layout; CalculationDisplay passes one
 * display for each model of an InputStateTracker.
 */
package com.zenrolio.calculator.display;

import com.zenrolio.foundation.layout.ContainerLayout;
import com.zenrolio.foundation.layout.DelegatingElement;
import com.zenrolio.foundation.layout.LayoutElement;
import com.zenrolio.foundation.layout.LayoutFactory;

public class FixedHeightNumberDisplay extends DelegatingElement {
   public FixedHeightNumberDisplay(LayoutFactory factory, LayoutElement decimalDisplay, LayoutElement fractionDisplay) {
      ContainerLayout layout = factory.create("FixedHeightNumberDisplay");
      layout.addChild(decimalDisplay.resize(100.0F, 100.0F));
      layout.addChild(fractionDisplay.resize(100.0F, 100.0F));
      this.setDelegate(layout);
   }
}
