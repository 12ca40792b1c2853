/*
 * Chooses, from any collection, the item whose screen format best fits the current format set with
 * setCurrent. A key function maps each item to its ScreenFormat.
 */
package com.zenrolio.calculator.themes;

import com.zenrolio.foundation.util.functions.Function;

import java.util.Iterator;

public class ScreenFormatSelector {

	/**
	 * Null until setCurrent is called; compute refuses to run while it is null.
	 */
	private ScreenFormat format;

	public Object compute(Iterable packages,
			Function display) {
		ScreenFormat currentFormat = null;
		if (format == null) {
			throw new UnsupportedOperationException("Cannot choose best format when current format is not set yet.");
		}

		Object bestFormatPackage = null;
		Iterator packagesIterator = packages.iterator();
		while (packagesIterator.hasNext()) {
			Object formatPackage = packagesIterator.next();
			ScreenFormat next = (ScreenFormat)display.apply(formatPackage);

			// an exact format match wins outright
			if (next == format) {
				return formatPackage;
			}

			if (!(next.isSameRatio(format))) {
				continue;
			}

			// The first same-ratio item fixes the side of the target width, and later items
			// replace it only if they lie between it and the target on that side; with a target of
			// 1280, a best of 1920 is replaced by 1600, but a best of 800 is never replaced by
			// 1920.
			if (bestFormatPackage == null || next.getWidth() > format.getWidth() && next.getWidth() < currentFormat.getWidth()
					|| next.getWidth() < format.getWidth() && next.getWidth() > currentFormat.getWidth()) {
				bestFormatPackage = formatPackage;
				currentFormat = next;
			}
		}

		// Null when no item had the exact format or a ratio within tolerance.
		return bestFormatPackage;
	}

	public void setCurrent(ScreenFormat format) {
		this.format = format;
	}

	public ScreenFormat getCurrent() {
		return format;
	}

}
