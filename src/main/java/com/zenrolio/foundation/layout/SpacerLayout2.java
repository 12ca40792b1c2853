/*
 * A layout that copies its parent node's size at construction and measures as zero width at its
 * own height, so it adds no width to a row. The parent must not be null.
 */
package com.zenrolio.foundation.layout;

public class SpacerLayout2 extends BaseLayout {

    public SpacerLayout2(LayoutNode parent) {
        this(parent, null);
    }

    public SpacerLayout2(LayoutNode parent, String name) {
        super(parent, name);
        setSize(parent.getSize4());
    }

    @Override
    public Size measure() {
        Size size = getSize();
        return new Size(0, size.height);
    }

    @Override
    protected Size adjustSize(Size size) {
        return size;
    }
}
