/*
 * Common base for layout elements that own one LayoutNode view. It keeps the element's name,
 * position and size and maps them onto that view. Every size passes through the adjustSize hook,
 * which subclasses override to lay out their children. The static helpers applyOffset, describe
 * and relayout are also used by wrapper elements that do not extend this class.
 */
package com.zenrolio.foundation.layout;

import com.zenrolio.foundation.util.StringHelper;

public abstract class BaseLayout extends ElementBase implements LayoutElement {

	private String name;
	private LayoutNode view;
	private Size size = Size.ZERO;
	private Point2 position = Point2.ZERO;

	protected BaseLayout(LayoutNode view, String name) {
		// Without a view node the layout gets a detached VirtualView, so getView() never returns
		// null.
		if (view == null) {
			view = new VirtualView();
		}
		this.view = view;

		// The name falls back to the view's name, then to an empty string, so it is never null.
		if (name == null) {
			name = this.view.getName();
		}

		if (name == null) {
			name = "";
		}

		setName(name);

		// An unnamed view takes this layout's name.
		if (this.view.getName().equals("")) {
			this.view.setName(name);
		}

		// The initial size is read from whichever view node was chosen above.
		size = view.getSize4();
	}

	protected BaseLayout(LayoutNode view) {
		this(view, null);
	}

	@Override
	public String getName2() {
		return name;
	}

	private void setName(String value) {
		name = value;
	}

	@Override
	public Size measure() {
		return size;
	}

	@Override
	public final Point2 getPosition() {
		return position;
	}

	@Override
	public final void setPosition(Point2 value) {
		position = value;
	}

	@Override
	public final Size getSize() {
		return size;
	}

	@Override
	public final void setSize(Size value) {
		// Every size change goes through adjustSize, so a subclass can react to the value or
		// replace it before it is stored.
		size = adjustSize(value);
	}

	protected Size adjustSize(Size size) {
		return size;
	}

	@Override
	public void updatePosition(Point2 offset) {
		applyOffset(this, offset);
	}

	/**
	 * Places the view at offset plus the element's own position; offset (10, 5) and position (2,
	 * 3) give bounds at (12, 8).
	 */
	public static void applyOffset(LayoutElement layoutElement, Point2 offset) {
		Point2 pos = Point2.add(offset, layoutElement.getPosition());
		layoutElement.getView().setBounds(pos, layoutElement.getSize());
	}

	@Override
	public boolean isContainer() {
		return false;
	}

	@Override
	public final void invalidate() {
		relayout(this);
	}

	@Override
	public LayoutElement resize(float width, float height) {
		setSize(new Size(width, height));
		return this;
	}

	/**
	 * Resizes this layout to the content size and wraps it in a MarginLayout whose right and
	 * bottom take the rest; totalHeight 50, marginTop 5 and contentHeight 40 give bottom 5.
	 */
	public LayoutElement wrapWithMargins(float totalWidth, float totalHeight, float marginLeft, float marginTop, float contentWidth, float contentHeight) {
		setSize(new Size(contentWidth, contentHeight));
		MarginLayout horizontalLayout = new MarginLayout(this);
		horizontalLayout.setLeft(marginLeft);
		horizontalLayout.setTop(marginTop);
		horizontalLayout.setRight(totalWidth - marginLeft - contentWidth);
		horizontalLayout.setBottom(totalHeight - marginTop - contentHeight);
		return horizontalLayout;
	}

	@Override
	public LayoutNode getView() {
		return view;
	}

	@Override
	public void setView(LayoutNode root) {
		view.attachTo(root);
	}

	@Override
	public String toString() {
		return describe(this);
	}

	public static String describe(LayoutElement layoutElement) {
		return StringHelper.safeFormat("%s layout (%s)", layoutElement.getName2(), layoutElement.getClass().getName());
	}

	/**
	 * Re-applies the current size, then passes the view's position minus the element's position as
	 * the offset, so updatePosition keeps the view where it was.
	 */
	public static void relayout(LayoutElement layoutElement) {
		layoutElement.setSize(layoutElement.getSize());
		Point2 p0 = layoutElement.getView().getPosition2();
		Point2 p1 = layoutElement.getPosition();
		layoutElement.updatePosition(Point2.subtract(p0, p1));
	}
}
