/*
 * Holds one theme's assets for a single screen format: its thumbnail, an ordered image list and a
 * color map registry, all built by parse from one XML element. parse reads the required format
 * attribute and then walks the child elements. It handles Thumbnail, Images and ColorMaps, and
 * ignores any other element. FORMAT_FUNCTION lets ScreenFormatSelector choose among packages by
 * their format.
 */
package com.zenrolio.calculator.themes;

import com.zenrolio.foundation.binding.core.ObjectRegistry;
import com.zenrolio.foundation.binding.core.registration.MapResolver;
import com.zenrolio.foundation.layout.Color2;
import com.zenrolio.foundation.layout.ThemeColor;
import com.zenrolio.foundation.xml.XmlException;
import com.zenrolio.foundation.xml.XmlNode;

import com.zenrolio.foundation.util.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FormatPackage {

	private final ThemeThumbnail thumbnail;
	private final ArrayList images;
	private final ObjectRegistry colorMaps;
	private final ScreenFormat format;
	/**
	 * Keys package selection by format. It is passed to ScreenFormatSelector.compute.
	 */
	public static final Function FORMAT_FUNCTION = new Function() {
		@Override
		public Object apply(Object item) {
			return formatOf((FormatPackage)item);
		}

		public ScreenFormat formatOf(FormatPackage item) {
			return item.getFormat();
		}
	};

	public FormatPackage(ScreenFormat format, ThemeThumbnail thumbnail, ArrayList images, ObjectRegistry colorMaps) {
		this.format = format;
		this.thumbnail = thumbnail;
		this.images = images;
		this.colorMaps = colorMaps;
	}

	public ScreenFormat getFormat() {
		return format;
	}

	public ThemeThumbnail getThumbnail() {
		return thumbnail;
	}

	public Iterable getImages() {
		return images;
	}

	public static FormatPackage parse(ResourceProvider resources, XmlNode element) throws ThemeCatalogException, XmlException {
		// fromString interns formats, so packages with equal format strings share one ScreenFormat
		// instance, which the selector compares with ==.
		ScreenFormat format = ScreenFormat.fromString(element.getRequiredAttribute("format"));

		ThemeThumbnail thumbnail = null;
		ArrayList images = new ArrayList();
		Map colorMaps = new HashMap();

		XmlNode child = element.getCurrentElement();
		while (child.moveToNextChild()) {
			String elementName = child.getName();

			if (elementName.equals("Thumbnail")) {
				// A repeated Thumbnail element replaces the earlier one, so the last one wins.
				thumbnail = ThemeThumbnail.parse(resources, format, child);
			}
			else if (elementName.equals("Images")) {
				XmlNode imgChild = child.getCurrentElement();
				while (imgChild.moveToNextChild()) {
					// Each child of Images becomes a ThemeImage and must carry the purpose, url
					// and sha256 attributes.
					ThemeImage image = ThemeImage.parse(resources, imgChild);
					images.add(image);
				}
			}
			else if (elementName.equals("ColorMaps")) {
				XmlNode colorChild = child.getCurrentElement();
				while (colorChild.moveToNextChild()) {
					Color2 color = parseColorMapEntry(resources, colorChild);
					String purpose = colorChild.getRequiredAttribute("purpose");
					// A duplicate purpose overwrites the earlier color, so the last entry wins.
					colorMaps.put(purpose, color);
				}
			}
		}

		// Only the thumbnail is mandatory; a missing Images or ColorMaps element leaves an empty
		// list or an empty map.
		if (thumbnail == null) {
			throw new XmlException("Required element 'Thumbnail' missing for package with format '" + format + "'.");
		}

		MapResolver r = new MapResolver(colorMaps);
		return new FormatPackage(format, thumbnail, images, r);
	}

	private static Color2 parseColorMapEntry(ResourceProvider resources, XmlNode element) throws ThemeCatalogException, XmlException {
		// A color attribute refers to a named resource color; without one, the color is read from
		// the element's own content.
		String colorString = element.getAttribute("color");
		if (colorString != null) {
			return resources.getColor(colorString).getColor();
		}

		return ThemeColor.parseColor(element);
	}

	public ObjectRegistry getColorMapsRegistry() {
		return colorMaps;
	}
}
