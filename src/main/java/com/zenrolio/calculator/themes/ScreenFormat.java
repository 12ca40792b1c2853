/*
 * Represents a screen size parsed from a "WIDTHxHEIGHT" string. fromString interns instances in a
 * static concurrent cache, so each distinct string maps to a single shared instance, and other
 * classes compare formats with ==. Ratios are compared with a tolerance of 0.03.
 */
package com.zenrolio.calculator.themes;

import java.util.concurrent.ConcurrentHashMap;

public class ScreenFormat {

	private final int width;
	private final int height;
	private final float ratio;

	private static final ConcurrentHashMap CACHE = new ConcurrentHashMap();

	public static ScreenFormat fromString(String format) {
		ScreenFormat screenFormat = (ScreenFormat)CACHE.get(format);
		if (screenFormat == null) {
			// putIfAbsent followed by get means threads that race on a new string all receive the
			// instance that won.
			CACHE.putIfAbsent(format, new ScreenFormat(format));
			screenFormat = (ScreenFormat)CACHE.get(format);
		}
		return screenFormat;
	}

	public static ScreenFormat of(int width, int height)
	{
		// of(1920, 1080) builds "1920x1080" and returns the same cached instance as
		// fromString("1920x1080").
		return fromString(width + "x" + height);
	}
	/**
	 * Instances built directly are not in the cache, so == against cached formats is false for
	 * them.
	 */
	public ScreenFormat(String value) {
		// "1280x720" gives width 1280, height 720 and a ratio of about 1.778; input without an "x"
		// or with non-numeric parts throws.
		String[] parts = value.split("x");
		width = Integer.valueOf(parts[0]);
		height = Integer.valueOf(parts[1]);
		ratio = (float)width / (float)height;
	}

	public float getRatio() {
		return ratio;
	}

	public boolean isSameRatio(ScreenFormat other) {
		// 1280x720 and 1920x1080 both give 1.778 and match, while 16:9 against 16:10 (1.778
		// against 1.6) differs by 0.178 and does not.
		return Math.abs(other.getRatio() - ratio) <= 0.03F;
	}

	public Integer getWidth() {
		return width;
	}

	public Integer getHeight() {
		return height;
	}

	@Override
	public String toString() {
		return String.format("Format: %dx%d (%f)", getWidth(), getHeight(), ratio);
	}
}
