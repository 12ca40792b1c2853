/*
 * Immutable 2D point with float coordinates and helper arithmetic.
 */
package com.zenrolio.foundation.layout;

public class Point2 {

	public static final Point2 ZERO = new Point2(0, 0);
	public final float x;
	public final float y;

	public Point2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public static Point2 add(Point2 left, Point2 right) {
		Point2 result = right;
		// Returns an existing operand instead of a new point when either side is the ZERO
		// instance; this checks identity, so a separately built (0, 0) still yields a new point.
		if (left != ZERO) {
			if (right == ZERO) {
				result = left;
			} else {
				result = new Point2(left.x + right.x, left.y + right.y);
			}
		}
		return result;
	}

	public static Point2 addSize(Point2 point, Size size) {
		return new Point2(point.x + size.width, point.y + size.height);
	}

	public static Point2 subtract(Point2 value0, Point2 value1) {
		if (value1 == ZERO) {
			return value0;
		}

		return new Point2(value0.x - value1.x, value0.y - value1.y);
	}

	public static int truncate(float value) {
		return (int) value;
	}

	@Override
	public String toString() {
		return "(" + x + ", " + y + ")";
	}
}
