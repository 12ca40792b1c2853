/*
 * Stacks children top to bottom and scales heights by one factor so they fill the target height.
 * Every child gets the same width: the widest child's width scaled by that factor. Each child is
 * sized through a new AlignedLayout wrapper using this layout's alignment, which defaults to
 * TopLeft. measure reports the column width that results at the current height.
 */
package com.zenrolio.foundation.layout;

public class VerticalLayout extends ContainerLayout {

    private Alignment alignment;
    
    public VerticalLayout() {
        this(null, null, Alignment.TopLeft);
    }
    
    public VerticalLayout(LayoutNode parent) {
        this(parent, null, Alignment.TopLeft);
    }

    public VerticalLayout(LayoutNode parent, String name) {
        this(parent, name, Alignment.TopLeft);
    }

    public VerticalLayout(LayoutNode parent, String name, Alignment alignment) {
        super(parent, name);
        this.alignment = alignment;
    }

    @Override
    public Size measure() {
        // The variable named width holds the current height. For example, children 10×20 and 30×20
        // at height 80 sum to 40, giving scale 2 and a measured size of 60×80.
        float width = getSize().height;
        Size size;
        if (children.size()==0) {
            size = new Size(0, width);
        } else {
            float height = 0;
            float maxWidth = 0;
            for (LayoutElement child : children) {
                Size childSize = child.measure();
                maxWidth = Math.max(maxWidth, childSize.width);
                height += childSize.height;
            }
            float scale = width / height;
            size = new Size(maxWidth * scale, width);
        }
        return size;
    }

    @Override
    protected Size adjustSize(Size size) {
        int index = 0;
        int count = children.size();
        Size adjustSize;
        if(count == 0) {
            adjustSize = new Size(0f, size.height);
        } else {
            Size[] childSizes = new Size[count];
            float maxWidth = 0;
            float minHeight = 0;
            int childIndex = 0;

            for (LayoutElement child : children) {
                Size childSize = child.measure();
                childSizes[childIndex] = childSize;
                maxWidth = Math.max(maxWidth, childSize.width);
                minHeight += childSize.height;
                childIndex++;
            }

            float currentScale = size.height / minHeight;
            float newWidth = maxWidth * currentScale;
            float currentPosY = 0;

            for (LayoutElement child : children) {
                Size currentSize = childSizes[index];
                Size newSize = new Size(newWidth, currentSize.height * currentScale);
                AlignedLayout alignedLayout = new AlignedLayout(child, alignment);
                alignedLayout.setSize(newSize);
                // The running y offset is added to the child's existing position rather than
                // replacing it, so any x or y the child already had is kept.
                Point2 currentPos = child.getPosition();
                Point2 movedPos = Point2.add(currentPos, new Point2(0, currentPosY));
                child.setPosition(movedPos);
                // Advances by the height the child reports after sizing, which may differ from the
                // computed newSize height.
                currentPosY += child.getSize().height;
                
                index++;
            }
            // Returns the shared scaled width with the requested height; the requested width is
            // not used.
            adjustSize = new Size(newWidth, size.height);
        }
        
        return adjustSize;
    }

    @Override
    public boolean isContainer() {
        return true;
    }
}
