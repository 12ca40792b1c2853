/*
 * Immutable width and height pair with scaling, area, rounding and aspect-ratio fitting.
 */
package com.zenrolio.foundation.layout;

import com.zenrolio.foundation.util.functions.Function;

public class Size {

	public static final Size ZERO = new Size(0, 0);

	public static final Function WIDTH_CONVERTER = new Function() {

		@Override
		public Object apply(Object obj) {
			return convert((Size) obj);
		}

		public Float convert(Size size) {
			return size.width;
		}
	};

	public static final Function HEIGHT_CONVERTER = new Function() {

		@Override
		public Object apply(Object obj) {
			return convert((Size) obj);
		}

		public Float convert(Size size) {
			return size.height;
		}
	};

	public final float width;
	public final float height;

	public Size(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public Size scale(float scale) {
		return new Size(width * scale, height * scale);
	}

	public float area() {
		return height * width;
	}

	@Override
	public String toString() {
		return width + "x" + height;
	}

	/**
	 * Rounds half up for non-negative values: 2.5 gives 3 and 2.4 gives 2.
	 */
	public static int round(float value) {
		return (int) (value + 0.5);
	}

	/**
	 * Returns the largest size of the given width-to-height ratio that fits inside this one:
	 * 200x100 at ratio 1 gives 100x100, and 100x100 at ratio 2 gives 100x50.
	 */
	public Size fitToRatio(float ratio) {
		float current = width / height;

		if (current > ratio) {
			return new Size(height * ratio, height); // shrink width
		} else {
			return new Size(width, width / ratio); // shrink height
		}
	}
}
