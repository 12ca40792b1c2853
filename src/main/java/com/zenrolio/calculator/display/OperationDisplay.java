/*
 * Groups the parts of one operation: an input tracker, an operator element and a result tracker,
 * all in one colour and mode. update and clear act on all three and report whether any of them
 * changed. createView builds a CalculationDisplay over these same objects, so views share their
 * elements with this display.
 */
package com.zenrolio.calculator.display;

import com.zenrolio.calculator.display2.CalculationState;
import com.zenrolio.foundation.layout.LayoutElement;
import com.zenrolio.foundation.layout.LayoutFactory;
import com.zenrolio.foundation.layout.ViewElement;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.layout.NamedResource;
import com.zenrolio.foundation.layout.ThemeColor;

public class OperationDisplay {
   private final InputStateTracker first;
   private final ViewElement operator;
   private final InputStateTracker second;

   public OperationDisplay(ElementFactory factory, NamedResource resource, ThemeColor color, boolean fractionMode) {
      this.first = new InputStateTracker(factory, resource, color, fractionMode);
      // The operator element is named "Operation"; its text is set through matchesName.
      this.operator = factory.createNamedElement(resource, color, "Operation");
      this.second = new InputStateTracker(factory, resource, color, fractionMode);
   }

   public boolean update(CalculationState state) {
      // Input goes to the first tracker and the result to the second. All three calls run before
      // the results are combined, so none is skipped.
      boolean inputChanged = this.first.update(state.getInput());
      boolean operatorChanged = this.operator.matchesName(state.getOperator());
      boolean resultChanged = this.second.update(state.getResult());
      return inputChanged | operatorChanged | resultChanged;
   }

   public boolean clear() {
      boolean firstChanged = this.first.clear();
      boolean operatorChanged = this.operator.matchesName("");
      boolean secondChanged = this.second.clear();
      return firstChanged | operatorChanged | secondChanged;
   }

   /**
    * fractionMode here only picks the operator margins; the trackers' mode was fixed in the
    * constructor. Each call builds a new view over the same elements.
    */
   public LayoutElement createView(LayoutFactory factory, boolean fractionMode, String layoutName) {
      return new CalculationDisplay(factory, this.first, this.operator, this.second, fractionMode, layoutName);
   }
}
