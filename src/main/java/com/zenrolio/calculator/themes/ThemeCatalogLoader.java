/*
 * Turns a theme catalog XML tree into ThemeEntry objects: the frame and colour resources are read
 * first, then every child of each Themes element is parsed against them.
 */
package com.zenrolio.calculator.themes;

import com.zenrolio.foundation.util.Iterables;
import com.zenrolio.foundation.util.logging.Logger;
import com.zenrolio.foundation.util.logging.LoggerFactory;
import com.zenrolio.foundation.xml.XmlException;
import com.zenrolio.foundation.xml.XmlNode;

import java.util.ArrayList;

public class ThemeCatalogLoader implements ThemeProvider {

	private final static Logger log = LoggerFactory.createLogger("ThemeCatalogLoader");
	private XmlNode xml;

	public ThemeCatalogLoader(XmlNode xml) {
		this.xml = xml;
	}

	@Override
	public ThemeEntry[] fetchThemes() throws XmlException {
		return parseThemes(xml);
	}

	/**
	 * ThemeResources.parse moves the cursor past the Frames and Colors elements, so this loop sees
	 * only later siblings. An entry failing with XmlException or ThemeCatalogException is logged
	 * and skipped, leaving the other themes loaded.
	 */
	public static ThemeEntry[] parseThemes(XmlNode xml) throws XmlException {
		try {
			ArrayList themes = new ArrayList();
			ResourceProvider resources = ThemeResources.parse(xml);

			while (xml.moveToNextChild()) {
				if (xml.getName().equals("Themes")) {
					XmlNode themesNode = xml.getCurrentElementIfNamed("Themes");

					while (themesNode.moveToNextChild()) {
						try {
							themes.add(ThemeEntry.parse(resources, themesNode));
						} catch (XmlException e) {
							log.error("Error loading theme entry", e);
						} catch (ThemeCatalogException e) {
							log.error("Error loading theme entry", e);
						}
					}
				}
			}

			return (ThemeEntry[]) Iterables.toArray(ThemeEntry.class, themes);
		} catch (ArrayIndexOutOfBoundsException e) {
			// An index error raised anywhere in the parse is reported as corrupt XML.
			throw new XmlException("Corrupt XML detected in theme catalog.", e);
		}
	}
}
