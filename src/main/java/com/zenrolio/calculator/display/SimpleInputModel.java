/*
 * Contract for a fraction number's text elements plus a bar that is a plain layout node rather
 * than a text element; update and clear report whether any element changed.
 */
package com.zenrolio.calculator.display;

import com.zenrolio.calculator.display2.LabeledNumber;
import com.zenrolio.foundation.layout.LayoutNode;
import com.zenrolio.foundation.layout.ViewElement;

public interface SimpleInputModel {
   ViewElement getWhole();

   boolean update(LabeledNumber value);

   ViewElement getSign();

   ViewElement getNumerator();

   LayoutNode getBar();

   ViewElement getDenominator();

   boolean clear();
}
