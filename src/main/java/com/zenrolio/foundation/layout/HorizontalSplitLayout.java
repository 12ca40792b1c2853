/*
 * Fills the given size exactly with a row of children, using separate horizontal and vertical
 * factors. The widths then sum to the target width and the tallest child reaches the target
 * height. adjustSize returns the requested size unchanged, and an empty child list leaves
 * everything untouched.
 */
package com.zenrolio.foundation.layout;

public class HorizontalSplitLayout extends ContainerLayout {

    public HorizontalSplitLayout() {
        this(null, null);
    }

    public HorizontalSplitLayout(LayoutNode parent) {
        this(parent, null);
    }

    public HorizontalSplitLayout(LayoutNode parent, String name) {
        super(parent, name);
    }

    @Override
    protected Size adjustSize(Size size) {
        splitHorizontally(size);
        return size;
    }

    private void splitHorizontally(Size size) {
        int index = 0;
        int count = children.size();
        if(count != 0) {
            Size[] childSizes = new Size[count];
            float width = 0;
            float maxHeight = 0;
            int childIndex = 0;

            for (LayoutElement child : children) {
                Size childSize = child.measure();
                childSizes[childIndex] = childSize;
                width += childSize.width;
                maxHeight = Math.max(maxHeight, childSize.height);
                childIndex++;
            }

            // Aspect ratios are not kept: for example, children 10×5 and 30×10 in 80×40 get an x
            // scale of 2 and a y scale of 4. They become 20×20 at x 0 and 60×40 at x 20.
            float currentScaleX = size.width / width;
            float currentScaleY = size.height / maxHeight;
            float currentPosX = 0;

            for (LayoutElement child : children) {
                Size currentSize = childSizes[index];
                
                Size newSize = new Size(currentSize.width * currentScaleX, currentSize.height * currentScaleY);
                child.setSize(newSize);
                Point2 newPosition = new Point2(currentPosX, 0);
                child.setPosition(newPosition);
                
                currentPosX += child.getSize().width;
                index++;
            }
        }
    }
}
