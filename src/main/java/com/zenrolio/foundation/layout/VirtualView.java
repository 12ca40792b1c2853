package com.zenrolio.foundation.layout;

/**
 * Stores only a position, a size and a label. Style, enabled-state and alpha calls are ignored.
 */
public class VirtualView implements LayoutNode {
    
    private LayoutNode parent;
    private Point2 position = Point2.ZERO;
    private Size size = Size.ZERO;
    private String label = "";
    
    @Override
    public final void attachTo(LayoutNode newParent) {
        this.parent = newParent;
    }
    
    /**
     * This call, removeChildView, getTag and addChildAt go to the node last passed to attachTo; any of
     * them called before attachTo throws NullPointerException.
     */
    @Override
    public final void addChildView(LayoutNode child) {
        parent.addChildView(child);
    }
    
    @Override
    public final void removeChildView(LayoutNode child) {
        parent.removeChildView(child);
    }
    
    /**
     * Always throws, so a virtual view can never be detached.
     */
    @Override
    public final void detach() {
        throw new UnsupportedOperationException("Cannot remove a virtual view.");
    }

    @Override
    public final void setBounds(Point2 position, Size size) {
        this.position = position;
        this.size = size;
    }

    @Override
    public final Size getSize4() {
        return size;
    }

    @Override
    public final Point2 getPosition2() {
        return position;
    }
    
    @Override
    public final String getName() {
        return label;
    }

    @Override
    public final void setName(String name) {
        this.label = name;
    }

    @Override
    public void setStyle(Visibility style) {
    }

    @Override
    public void setEnabled(boolean enabled) {
    }
    
    @Override
    public final Object getTag() {
        return parent.getTag();
    }

	/**
	 * The offset is the same point that setBounds stored as the position.
	 */
	@Override
	public final Point2 getOffset() {
		return position;
	}

	@Override
	public void setAlpha(float alpha) {
	}

	@Override
	public final void addChildAt(LayoutNode child, Point2 position, Size size) {
		parent.addChildAt(child, position, size);
	}
}
