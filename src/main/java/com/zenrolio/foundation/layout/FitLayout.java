/*
 * Container that scales its children together so that their joint bounding box fills the size it
 * is given. Each setSize goes through adjustSize, which measures every child, finds the box from
 * the origin to the furthest child edge, and scales each child's size and position. FitXy
 * stretches each axis separately. The other modes keep the box's aspect ratio, centre the shrunk
 * area vertically, and put it at the start, centre or end horizontally. Setting the fit mode lays
 * the children out again at the current size.
 */
package com.zenrolio.foundation.layout;

public class FitLayout extends ContainerLayout {

	private FitMode fitMode = FitMode.FitXy;

	public FitLayout() {
		this(null, null);
	}

	public FitLayout(LayoutNode parent) {
		this(parent, null);
	}

	public FitLayout(LayoutNode parent, String name) {
		super(parent, name);
	}

	@Override
	protected Size adjustSize(Size size) {
		layoutChildren(size);
		return size;
	}

	private void layoutChildren(Size availableSize) {
		// Compute Children

		int index = 0;
		int numberOfChild = children.size();
		if (numberOfChild == 0) {
			// No child
			return;
		}

		Size[] childSize = new Size[numberOfChild];

		float width = 0;
		float height = 0;

		// Compute width and height Max
		index = 0;
		for (LayoutElement child : children) {
			Size size = child.measure();
			Point2 position = child.getPosition();

			// Save size
			childSize[index] = size;

			// Compute width and height
			width = Math.max(width, position.x + size.width);
			// The box runs from the origin to the furthest child edge; a child at x 10 with width
			// 30 reaches 40.
			height = Math.max(height, position.y + size.height);

			index++;
		}

		// Compute fit mode
		Point2 offset = Point2.ZERO;
		switch (fitMode) {
			case FitEnd:
				// Example: an available size of 200x100 and box ratio 1 give 100x100, so FitEnd
				// offsets x by 100 and y by 0.
				Size childSize1 = availableSize.fitToRatio(width / height);
				offset = new Point2(availableSize.width - childSize1.width, (availableSize.height - childSize1.height) / 2);
				availableSize = childSize1;
				break;
			case FitStart:
				Size childSize2 = availableSize.fitToRatio(width / height);
				offset = new Point2(0, (availableSize.height - childSize2.height) / 2);
				availableSize = childSize2;
				break;
			case FitCenter:
				Size childSize3 = availableSize.fitToRatio(width / height);
				offset = new Point2((availableSize.width - childSize3.width) / 2, (availableSize.height - childSize3.height) / 2);
				availableSize = childSize3;
				break;
		}

		// Scale factors map the box onto the area; an area 100 wide over a box 50 wide gives 2.
		float fscale = availableSize.width / width;
		float vscale = availableSize.height / height;

		// Layout Children
		index = 0;
		for (LayoutElement child : children) {
			FitLayout.layoutChild(offset, fscale, vscale, child, childSize[index]);
			index++;
		}
	}

	private static void layoutChild(Point2 offset, float hscale, float vscale, LayoutElement childLayout, Size childSize) {
		float width = childSize.width * hscale;
		float height = childSize.height * vscale;
		Size childAvailableSize = new Size(width, height);
		childLayout.setSize(childAvailableSize);

		Point2 childPosition = childLayout.getPosition();
		float x = offset.x + childPosition.x * hscale;
		float y = childPosition.y * vscale + offset.y;
		Point2 position = new Point2(x, y);
		childLayout.setPosition(position);
	}

	public void setFitMode(FitMode value) {
		fitMode = value;

		layoutChildren(getSize());
	}

}
