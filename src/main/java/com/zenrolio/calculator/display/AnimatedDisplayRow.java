/*
 * Lays out four elements side by side in one row, each with the same size and separated by gaps
 * proportional to that size. The constructor adds the four elements to a horizontal split
 * container that shares this layout's view. Each adjustSize pass then positions and sizes every
 * element, sizes the container to the whole row, and asks the view to arrange with a count of 4.
 */
package com.zenrolio.calculator.display;

import com.zenrolio.foundation.layout.BaseLayout;
import com.zenrolio.foundation.layout.ArrangeStep;
import com.zenrolio.foundation.layout.ContainerLayout;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.layout.HorizontalSplitLayout;
import com.zenrolio.foundation.layout.LayoutElement;
import com.zenrolio.foundation.layout.Point2;
import com.zenrolio.foundation.layout.Size;

public class AnimatedDisplayRow extends BaseLayout {
   private final LayoutElement first;
   private final LayoutElement second;
   private final LayoutElement third;
   private final LayoutElement fourth;
   /**
    * The gap is a fraction of one element's width, not an absolute distance; the same value also
    * sizes the spacer given to the base layout.
    */
   private final float spacing;
   private final ContainerLayout container;

   public AnimatedDisplayRow(ElementFactory factory, LayoutElement first, LayoutElement second, LayoutElement third, LayoutElement fourth, float spacing) {
      super(factory.createSpacer(spacing));
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
      this.spacing = spacing;
      this.container = new HorizontalSplitLayout(factory.createBlank(true));
      this.container.addChild(first.resize(100.0F, 100.0F));
      this.container.addChild(second.resize(100.0F, 100.0F));
      this.container.addChild(third.resize(100.0F, 100.0F));
      this.container.addChild(fourth.resize(100.0F, 100.0F));
      // The container renders into this layout's own view, which adjustSize later casts to
      // ArrangeStep.
      this.container.setView(this.getView());
   }

   @Override
   protected Size adjustSize(Size size) {
      this.first.setPosition(Point2.ZERO);
      this.first.setSize(size);
      this.first.updatePosition(Point2.ZERO);
      // Element i starts at i*width*(1+spacing). With width 50 and spacing 0.1, the second element
      // starts at 55, the third at 110 and the fourth at 165.
      this.second.setPosition(new Point2(size.width * 1.0F + size.width * 1.0F * this.spacing, 0.0F));
      this.second.setSize(size);
      this.second.updatePosition(Point2.ZERO);
      this.third.setPosition(new Point2(size.width * 2.0F + size.width * 2.0F * this.spacing, 0.0F));
      this.third.setSize(size);
      this.third.updatePosition(Point2.ZERO);
      this.fourth.setPosition(new Point2(size.width * 3.0F + size.width * 3.0F * this.spacing, 0.0F));
      this.fourth.setSize(size);
      this.fourth.updatePosition(Point2.ZERO);
      // The row is four widths plus three gaps: with width 50 and spacing 0.1 that is 200 + 15 =
      // 215, at the height of one element.
      this.container.setSize(new Size(size.width * 4.0F + size.width * 3.0F * this.spacing, size.height));
      ((ArrangeStep)this.getView()).arrange(size, 4);
      // The size returned is the per-element size passed in, not the row size given to the
      // container.
      return size;
   }
}
