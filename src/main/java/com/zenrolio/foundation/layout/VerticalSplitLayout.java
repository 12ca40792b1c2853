/*
 * Fills the given size exactly with a column of children. One factor makes the widest child span
 * the full width, and another makes the summed heights equal the full height. Children sit at x =
 * 0 from top to bottom. adjustSize returns the requested size unchanged and does nothing when
 * there are no children.
 */
package com.zenrolio.foundation.layout;

public class VerticalSplitLayout extends ContainerLayout {

    public VerticalSplitLayout() {
        this(null, null);
    }

    public VerticalSplitLayout(LayoutNode parent) {
        this(parent, null);
    }

    public VerticalSplitLayout(LayoutNode parent, String name) {
        super(parent, name);
    }

    @Override
    protected Size adjustSize(Size size) {
        splitVertically(size);
        return size;
    }

    private void splitVertically(Size size) {
        int index = 0;
        int count = children.size();
        if(count != 0) {
            Size[] childSizes = new Size[count];
            float height = 0;
            float maxWidth = 0;
            int childIndex = 0;

            for (LayoutElement child : children) {
                Size childSize = child.measure();
                childSizes[childIndex] = childSize;
                maxWidth = Math.max(maxWidth, childSize.width);
                height += childSize.height;
                childIndex++;
            }

            // For example, children 20×10 and 40×30 in 80×120 get an x scale of 2 and a y scale of
            // 3. They become 40×30 at y 0 and 80×90 at y 30.
            float currentScaleX = size.width / maxWidth;
            float currentScaleY = size.height / height;
            float currentPosY = 0;

            for (LayoutElement child : children) {
                Size currentSize = childSizes[index];
                
                Size newSize = new Size(currentSize.width * currentScaleX, currentSize.height * currentScaleY);
                child.setSize(newSize);
                Point2 newPosition = new Point2(0, currentPosY);
                child.setPosition(newPosition);
                
                currentPosY += child.getSize().height;
                index++;
            }
        }
    }
}
