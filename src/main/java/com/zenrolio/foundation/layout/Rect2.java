/*
 * Immutable rectangle as an origin point and a size; the point-and-size constructor stores the
 * given objects as they are.
 */
package com.zenrolio.foundation.layout;

public class Rect2 {

	public final Point2 origin;
	public final Size size;

	public Rect2(float x, float y, float width, float height) {
		origin = new Point2(x, y);
		size = new Size(width, height);
	}

	public Rect2(Point2 value, Size value2) {
		origin = value;
		size = value2;
	}

	@Override
	public String toString() {
		return "RectN at " + origin.toString() + " and size " + size.toString();
	}
}
