/*
 * Places children in a row, scaled uniformly so the tallest fits the given height, and reports the
 * given size back unchanged. A lone AlignedLayout child instead receives the whole size directly.
 * After every position update, once the base class has handled it, the invalidator event is raised
 * with this layout as sender.
 */
package com.zenrolio.foundation.layout;

import com.zenrolio.foundation.util.functions.Event;

public class ProportionalLayout extends ContainerLayout {

    private final Event invalidator;

    public ProportionalLayout() {
        this(null, null);
    }

    public ProportionalLayout(LayoutNode parent) {
        this(parent, null);
    }

    public ProportionalLayout(LayoutNode parent, String name) {
        super(parent, name);
        invalidator = new Event();
    }

    @Override
    protected Size adjustSize(Size size) {
        if (children.size()!=0) {

            if (children.size()==1) {
                LayoutElement firstChild = children.getFirst();
                if (firstChild instanceof AlignedLayout) {
                    // A single aligned child takes the whole size
                    firstChild.setSize(size);
                    return size;
                }
            }

            Size[] childSizes = getChildSizes();

            float maxHeight = 0;

            for (Size childSize : childSizes) {
                maxHeight = Math.max(maxHeight, childSize.height);
            }

            // Uses a scale of 1 when every child has zero height, avoiding division by zero; for
            // example, heights 10 and 25 at a target height of 50 give scale 2.
            float currentScale = maxHeight > 0 ? size.height / maxHeight : 1;
            float currentPosX = 0;
            int index = 0;

            for (LayoutElement child : children) {
                Size currentSize = childSizes[index];

                Size newSize = new Size(currentSize.width * currentScale, currentSize.height * currentScale);
                child.setSize(newSize);
                Point2 newPosition = new Point2(currentPosX, 0);
                child.setPosition(newPosition);
                // Advances x by the width the child reports after setSize, so a child that adjusts
                // its own size still meets the next child.
                currentPosX += child.getSize().width;
                index++;
            }
        }
        return size;
    }

    @Override
    public boolean isContainer() {
        return false;
    }

    @Override
    public void updatePosition(Point2 superPosition) {
        // The base update completes before the event is raised.
        super.updatePosition(superPosition);
        invalidator.raise(this);
    }
}
