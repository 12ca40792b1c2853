/*
 * Groups a named set of frame thumbnails, normally one per screen format, parsed from the
 * Thumbnail children of an XML element. getFrame finds a thumbnail by format identity, and merge
 * adds another frame's formats to this one.
 */
package com.zenrolio.calculator.themes;

import com.zenrolio.foundation.util.Iterables;
import com.zenrolio.foundation.util.StringHelper;
import com.zenrolio.foundation.xml.XmlException;
import com.zenrolio.foundation.xml.XmlNode;

import java.util.ArrayList;

public class ThemeFrame {

	private final String name;
	private final ThemeThumbnail[] frames;

	public ThemeFrame(String name, ThemeThumbnail[] frames) {
		this.name = name;
		this.frames = frames;
	}

	public String getName() {
		return name;
	}

	public ThemeThumbnail[] getFrames() {
		return frames;
	}

	public ThemeThumbnail getFrame(ScreenFormat format) {
		// Identity matching relies on ScreenFormat.fromString interning; the first thumbnail with
		// that format wins.
		for (ThemeThumbnail frame : frames) {
			if (frame.getFormat() == format) {
				return frame;
			}
		}

		// With no thumbnail for the format this throws instead of returning null, so callers must
		// be sure the format exists.
		throw new UnsupportedOperationException(StringHelper.safeFormat("Cannot get frame '%s' for unsupported theme format %s!", getName(),
				format.toString()));
	}

	@Override
	public String toString() {
		return "Frame - " + getName();
	}

	public static ThemeFrame parse(ResourceProvider resources, XmlNode element) throws XmlException {
		String name = element.getRequiredAttribute("name");
		ArrayList frames = new ArrayList();
		XmlNode child = element.getCurrentElement();
		while (child.moveToNextChild()) {
			String elementName = child.getName();

			// Child elements other than Thumbnail are skipped; each Thumbnail must carry its own
			// format attribute.
			if (elementName.equals("Thumbnail")) {
				ScreenFormat format = ScreenFormat.fromString(child.getRequiredAttribute("format"));
				ThemeThumbnail thumbnail = ThemeThumbnail.parse(resources, format, child);
				frames.add(thumbnail);

			}
		}

		ThemeThumbnail[] frameArray = (ThemeThumbnail[])Iterables.toArray(ThemeThumbnail.class, frames);
		return new ThemeFrame(name, frameArray);
	}

	/**
	 * Keeps this frame's name, and this frame's thumbnail wins for shared formats; this with
	 * 1280x720 merged with other holding 1280x720 and 1920x1080 gives this one's 1280x720 plus the
	 * other's 1920x1080.
	 */
	public ThemeFrame merge(ThemeFrame other) {
		return new ThemeFrame(name, mergeFrames(frames, other.getFrames()));
	}

	private static ThemeThumbnail[] mergeFrames(ThemeThumbnail[] frames0, ThemeThumbnail[] frames1) {
		ArrayList merged = new ArrayList();

		for (ThemeThumbnail t : frames0) {
			merged.add(t);
		}

		for (ThemeThumbnail t : frames1) {
			// The check runs against the growing list, so a repeated format within the second
			// array also keeps its first occurrence, while repeats within the first array are all
			// kept.
			if (!containsFrameFor(merged, t)) {
				merged.add(t);
			}
		}

		return (ThemeThumbnail[])Iterables.toArray(ThemeThumbnail.class, merged);
	}

	private static boolean containsFrameFor(Iterable frames0, ThemeThumbnail frame) {
		for (ThemeThumbnail t : (Iterable<ThemeThumbnail>)frames0) {
			if (t.getFormat() == frame.getFormat()) {
				return true;
			}
		}

		return false;
	}
}
