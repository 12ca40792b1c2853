/*
 * Describes one downloadable theme image: its purpose, its URL resolved through the resource
 * provider, a sha256 that is the key for cache fetches and load info, an encryption flag and a
 * size, all read from XML attributes.
 */
package com.zenrolio.calculator.themes;

import com.zenrolio.foundation.xml.XmlException;
import com.zenrolio.foundation.xml.XmlNode;

public class ThemeImage {

	private final String purpose;
	private final String url;
	private final String sha256;
	private final boolean encrypted;
	private final int size;

	public ThemeImage(String type, String url, String sha256, boolean encrypted, int size) {
		this.purpose = type;
		this.url = url;
		this.sha256 = sha256;
		this.encrypted = encrypted;
		this.size = size;
	}

	public String getPurpose() {
		return purpose;
	}

	public String getUrl() {
		return url;
	}

	public String getSha256() {
		return sha256;
	}

	public boolean isEncrypted() {
		return encrypted;
	}

	public static ThemeImage parse(ResourceProvider resources, XmlNode element) throws XmlException {
		// The purpose comes from the element; thumbnails call parseWithPurpose instead and set a
		// fixed purpose.
		return parseWithPurpose(resources, element, element.getRequiredAttribute("purpose"));
	}

	public static ThemeImage parseWithPurpose(ResourceProvider resources, XmlNode element, String type) throws XmlException {
		// The raw url attribute is passed through the provider before storage.
		String url = resources.resolveUrl(element.getRequiredAttribute("url"));
		String sha256 = element.getRequiredAttribute("sha256");
		// A missing encrypted attribute means false, and a missing size gives -1.
		boolean isEncrypted = element.getBooleanAttribute("encrypted", false);
		int imageSize = element.getIntAttribute("size", -1);
		return new ThemeImage(type, url, sha256, isEncrypted, imageSize);
	}
}
