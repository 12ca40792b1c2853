/*
 * Lays children out in a single row and scales all of them by one shared factor, so the tallest
 * child fills the height while each keeps its aspect ratio. measure reports the row width that
 * this gives at the current height. adjustSize applies the scale and places the children left to
 * right from x = 0.
 */
package com.zenrolio.foundation.layout;

public class HorizontalLayout extends ContainerLayout {

    public HorizontalLayout() {
        this(null, null);
    }

    public HorizontalLayout(LayoutNode parent) {
        this(parent, null);
    }

    public HorizontalLayout(LayoutNode parent, String name) {
        super(parent, name);
    }

    @Override
    public Size measure() {
        float height = getSize().height;
        Size size;
        if (children.size()==0) {
            size = new Size(0, height);
        } else {
            float width = 0;
            float maxHeight = 0;
            for (LayoutElement child : children) {
                Size childSize = child.measure();
                width += childSize.width;
                maxHeight = Math.max(maxHeight, childSize.height);
            }
            // For example, children 20×10 and 30×20 at height 40 give maxHeight 20, scale 2, and a
            // measured width of 50 × 2 = 100.
            float scale = height / maxHeight;
            size = new Size(width * scale, height);
        }
        return size;
    }

    @Override
    protected Size adjustSize(Size size) {
        // Measures each child once into childSizes, then reads them back in the same iteration
        // order. The returned width is the sum of the scaled widths, so it can differ from the
        // requested width.
        int index = 0;
        int count = children.size();
        Size adjustSize;
        if(count == 0) {
            adjustSize = new Size(0f, size.height);
        } else {
            Size[] childSizes = new Size[count];
            float maxHeight = 0;
            int childIndex = 0;
            for (LayoutElement child : children) {
                Size childSize = child.measure();
                childSizes[childIndex] = childSize;
                maxHeight = Math.max(maxHeight, childSize.height);
                childIndex++;
            }

            float currentScale = size.height / maxHeight;
            float currentPosX = 0;

            for (LayoutElement child : children) {
                Size currentSize = childSizes[index];
                
                Size newSize = currentSize.scale(currentScale);
                child.setSize(newSize);
                Point2 newPosition = new Point2(currentPosX, 0);
                child.setPosition(newPosition);
                // Advances by the width the child reports after setSize rather than the computed
                // one, so a child that adjusts its own size still meets the next child.
                currentPosX += child.getSize().width;
                
                index++;
            }
            adjustSize = new Size(currentPosX, size.height);
        }
        
        return adjustSize;
    }

    @Override
    public boolean isContainer() {
        return true;
    }
}
