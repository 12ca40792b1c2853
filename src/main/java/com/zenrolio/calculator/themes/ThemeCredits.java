/*
 * Credits data for a theme, parsed from an XML element: a show flag plus a required title and
 * link.
 */
package com.zenrolio.calculator.themes;

import com.zenrolio.foundation.xml.XmlException;
import com.zenrolio.foundation.xml.XmlNode;

public class ThemeCredits {
	private final boolean show;
	private final String link;
	private final String title;

	public ThemeCredits(boolean show, String title, String link) {
		this.show = show;
		this.title = title;
		this.link = link;
	}

	/**
	 * The show attribute defaults to false. Link and Title children are read in any order, a
	 * repeated one keeps the last value, and other children are ignored. Title is checked before
	 * link, so with both missing the title error is the one thrown.
	 */
	public static ThemeCredits parse(XmlNode xml) throws XmlException {
		boolean show = xml.getBooleanAttribute("show", false);

		String link = null, title = null;

		XmlNode child = xml.getCurrentElement();
		while (child.moveToNextChild()) {
			String name = child.getName();
			if (name.equals("Link")) {
				link = child.getText();
			} else if (name.equals("Title")) {
				title = child.getText();
			}
		}

		if (title == null) {
			throw new XmlException("Required property 'title' missing.");
		}

		if (link == null) {
			throw new XmlException("Required property 'link' missing.");
		}

		return new ThemeCredits(show, title, link);
	}

	public String getLink() {
		return link;
	}
}
