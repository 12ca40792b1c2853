/*
 * Wraps a single OperationDisplay in a horizontal container. It exposes that container both as
 * this delegating element and, through createView, as the container's raw view node. update and
 * clear pass through to the operation and invalidate this element only when something changed.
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
import com.zenrolio.foundation.layout.NamedResource;
import com.zenrolio.foundation.layout.ThemeColor;

public class OperationView extends DelegatingElement implements ViewFactory {
   private final OperationDisplay operation;
   private final LayoutNode layout;

   public OperationView(ElementFactory elementFactory, LayoutFactory layoutFactory, NamedResource resource, ThemeColor color, boolean fractionMode) {
      this(elementFactory, layoutFactory, resource, color, fractionMode, null);
   }

   public OperationView(ElementFactory elementFactory, LayoutFactory layoutFactory, NamedResource resource, ThemeColor color, boolean fractionMode, String layoutName) {
      this.operation = new OperationDisplay(elementFactory, resource, color, fractionMode);
      ContainerLayout container = new HorizontalLayout(elementFactory.createBlank(false));
      // Passes false for fractionMode, so the operator gets the decimal-mode margins (80% height,
      // 10 above and below) whatever mode the trackers were built in.
      container.addChild(this.operation.createView(layoutFactory, false, layoutName).resize(100.0F, 100.0F));
      container.resize(100.0F, 100.0F);
      // The node is captured before wrapping, so createView returns it rather than the wrapped
      // delegate.
      this.layout = container.getView();
      this.setDelegate(layoutFactory.wrap(container));
   }

   public boolean update(CalculationState state) {
      boolean changed = this.operation.update(state);
      if(changed) {
         // This invalidates the element itself rather than its delegate.
         this.invalidate();
      }

      return changed;
   }

   public boolean clear() {
      // Returns the combined change flag of the input, operator and result.
      boolean changed = this.operation.clear();
      if(changed) {
         this.invalidate();
      }

      return changed;
   }

   @Override
   public LayoutNode createView() {
      return this.layout;
   }
}
