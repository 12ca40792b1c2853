/*
 * Pairs a screen format with its image; parse always tags the image with the purpose "thumbnail",
 * whatever the XML says, so package thumbnails and frame entries share this one type.
 */
package com.zenrolio.calculator.themes;

import com.zenrolio.foundation.xml.XmlException;
import com.zenrolio.foundation.xml.XmlNode;

public class ThemeThumbnail {

	private final ScreenFormat format;
	private final ThemeImage image;

	public ThemeThumbnail(ScreenFormat format, ThemeImage image) {
		this.format = format;
		this.image = image;
	}

	public ScreenFormat getFormat() {
		return format;
	}

	public ThemeImage getImage() {
		return image;
	}

	public static ThemeThumbnail parse(ResourceProvider resources, ScreenFormat format, XmlNode element) throws XmlException {
		ThemeImage t = ThemeImage.parseWithPurpose(resources, element, "thumbnail");
		return new ThemeThumbnail(format, t);
	}
}
