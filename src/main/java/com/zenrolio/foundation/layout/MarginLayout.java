/*
 * Wraps one element and adds left, top, right and bottom margins around it, using the child's own
 * view rather than a node of its own. Reported sizes are the child's size plus the margins, except
 * that an axis where the child is zero stays zero. setSize scales the margins and the child by the
 * ratio of the requested size to the current margined size. updatePosition shifts the child by its
 * left and top margins.
 */
package com.zenrolio.foundation.layout;

import com.zenrolio.foundation.logging2.Platform;

public class MarginLayout extends ElementBase implements LayoutElement {

	private Point2 position = Point2.ZERO;
	private final LayoutElement child;
	private float right;
	private float left;
	private float top;
	private float bottom;

	public MarginLayout(LayoutElement child) {
		this.child = child;
	}

	@Override
	public Size measure() {
		return applyMargins(child.measure());
	}

	private Size applyMargins(Size childSize) {
		// Example: a child 40 wide with left 10 and right 5 gives 55; a child 0 wide gives 0 and
		// the margins are ignored.
		float width = (childSize.width == 0) ? 0 : childSize.width + left + right;
		float height = (childSize.height == 0) ? 0 : childSize.height + top + bottom;
		return new Size(width, height);
	}

	@Override
	public Size getSize() {
		return applyMargins(child.getSize());
	}

	@Override
	public void setSize(Size value) {
		Size childSize = child.measure();
		Size totalMargins = applyMargins(childSize);

		if (totalMargins.height == 0) {
			String message = "Cannot scale margined item of 0 height. (" + getName2() + ")";
			Platform.getInstance().getServices().logError("MARGIN ERROR", "Error setting margins - " + message, new UnsupportedOperationException(message));
			Platform.getInstance().getServices().logEvent("InvalidMarginHeight");
			// With zero height the margined height takes the requested height, so any nonzero
			// request gives a height scale of 1 below.
			totalMargins = new Size(totalMargins.width, value.height);
		}

		if (totalMargins.width == 0 && !isContainer()) {
			String message = "Cannot scale margined item of 0 width. (" + getName2() + ")";
			Platform.getInstance().getServices().logError("MARGIN ERROR", "Error setting margins - " + message, new UnsupportedOperationException(message));
			Platform.getInstance().getServices().logEvent("InvalidMarginWidth");
			throw new UnsupportedOperationException(message);
		}

		float hSize = value.height / totalMargins.height;
		// Containers reuse the height scale for width. Example: margined 50x20 set to 100x40 gives
		// both scales 2, which doubles the margins and makes the child twice its measured size.
		float wSize = isContainer() ? hSize : value.width / totalMargins.width;
		left *= wSize;
		right *= wSize;
		top *= hSize;
		bottom *= hSize;

		Size size2 = new Size(wSize * childSize.width, hSize * childSize.height);
		child.setSize(size2);
	}

	@Override
	public String getName2() {
		return "margin for " + child.getName2();
	}

	@Override
	public LayoutNode getView() {
		return child.getView();
	}

	@Override
	public void updatePosition(Point2 offset) {
		Point2 pos = Point2.add(offset, getPosition());
		pos = Point2.addSize(pos, getChildMargin());
		child.updatePosition(pos);
	}

	@Override
	public void setView(LayoutNode root) {
		child.setView(root);
	}

	@Override
	public boolean isContainer() {
		return child.isContainer();
	}

	@Override
	public void invalidate() {
		BaseLayout.relayout(this);
	}

	/**
	 * Returns value, or 0 when alternative is 0, so a collapsed axis adds no margin to the child's
	 * position.
	 */
	private static float nonZeroOr(float alternative, float value) {
		if (alternative == 0) {
			return 0;
		} else {
			return value;
		}
	}

	private Size getChildMargin() {
		Size childSize = child.getSize();
		return new Size(nonZeroOr(childSize.width, left), nonZeroOr(childSize.height, top));
	}

	@Override
	public String toString() {
		return BaseLayout.describe(this);
	}

	public void setRight(float value) {
		right = value;
	}

	public void setLeft(float value) {
		left = value;
	}

	public void setTop(float value) {
		top = value;
	}

	public void setBottom(float value) {
		bottom = value;
	}

	@Override
	public Point2 getPosition() {
		return position;
	}

	@Override
	public void setPosition(Point2 value) {
		position = value;
	}

	@Override
	public LayoutElement resize(float width, float height) {
		setSize(new Size(width, height));
		return this;
	}
}
