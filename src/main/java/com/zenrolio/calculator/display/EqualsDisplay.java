/*
 * Shows a current operation, an equals element and a previous operation in one horizontal row.
 * Each OperationDisplay owns its trackers and operator element and builds its own operand row
 * through createView. update always refreshes the previous operation. It refreshes the current one
 * only when the current state is not pending and the previous operator is empty; otherwise it
 * blanks the current operation and the equals element. The delegate is invalidated when any
 * element reports a change.
 */
package com.zenrolio.calculator.display;

import com.zenrolio.calculator.display2.CalculationState;
import com.zenrolio.foundation.binding.ViewFactory;
import com.zenrolio.foundation.layout.ContainerLayout;
import com.zenrolio.foundation.layout.DelegatingElement;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.layout.HorizontalLayout;
import com.zenrolio.foundation.layout.LayoutFactory;
import com.zenrolio.foundation.layout.LayoutNode;
import com.zenrolio.foundation.layout.Margins;
import com.zenrolio.foundation.layout.NamedResource;
import com.zenrolio.foundation.layout.ThemeColor;
import com.zenrolio.foundation.layout.ViewElement;

public class EqualsDisplay extends DelegatingElement implements ViewFactory {
   private final OperationDisplay current;
   private final ViewElement previousEquals;
   private final OperationDisplay previous;
   private final LayoutNode layout;

   /**
    * The two operations differ only in colour; the equals element uses currentColor.
    */
   public EqualsDisplay(ElementFactory elementFactory, LayoutFactory layoutFactory, NamedResource resource, ThemeColor previousColor, ThemeColor currentColor, boolean fractionMode, String layoutName) {
      ContainerLayout container = new HorizontalLayout(elementFactory.createBlank(false));
      this.current = new OperationDisplay(elementFactory, resource, currentColor, fractionMode);
      this.previousEquals = elementFactory.createNamedElement(resource, currentColor, "Previous Equals");
      this.previous = new OperationDisplay(elementFactory, resource, previousColor, fractionMode);
      container.addChild(this.current.createView(layoutFactory, fractionMode, layoutName).resize(100.0F, 100.0F));
      // In fraction mode the equals element gets full width with margins of 6 left, 15 bottom and
      // 5 top. Otherwise it gets 93% width with 7 left, 5 bottom and 10 top. Both cases use 80%
      // height.
      container.addChild(fractionMode?Margins.withTop(Margins.withBottom(Margins.withLeft(this.previousEquals.resize(100.0F, 80.0F), 6.0F), 15.0F), 5.0F):Margins.withTop(Margins.withBottom(Margins.withLeft(this.previousEquals.resize(93.0F, 80.0F), 7.0F), 5.0F), 10.0F));
      container.addChild(this.previous.createView(layoutFactory, fractionMode, layoutName).resize(100.0F, 100.0F));
      container.resize(100.0F, 100.0F);
      // The raw view is captured before wrapping, so createView returns the container's node
      // rather than the wrapped delegate.
      this.layout = container.getView();
      this.setDelegate(layoutFactory.wrap(container));
   }

   public boolean update(CalculationState previousState, CalculationState currentState) {
      // The previous operation is updated first and in every case, so its change counts even when
      // the current side is cleared.
      boolean changed = this.previous.update(previousState);
      boolean currentChanged;
      // A pending current state, or a previous operator such as "+", takes the else branch and
      // blanks the current side. A null operator from previousState would throw here.
      if(!currentState.isPending() && previousState.getOperator().equals("")) {
         currentChanged = this.current.update(currentState);
         changed |= currentChanged;
         // In this branch the equals element is set to "=", and its change also counts toward the
         // result.
         changed |= this.previousEquals.matchesName("=");
      } else {
         changed |= this.clearCurrent();
      }

      if(changed) {
         // An unchanged state leaves the delegate valid.
         this.getDelegate().invalidate();
      }

      return changed;
   }

   private boolean clearCurrent() {
      // Both are cleared before the results are combined, so neither is skipped when the other
      // reports a change.
      boolean currentChanged = this.current.clear();
      boolean equalsChanged = this.previousEquals.matchesName("");
      return currentChanged | equalsChanged;
   }

   @Override
   public LayoutNode createView() {
      return this.layout;
   }
}
