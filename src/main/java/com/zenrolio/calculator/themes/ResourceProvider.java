package com.zenrolio.calculator.themes;

import com.zenrolio.foundation.layout.ThemeColor;

/**
 * Catalog-local lookups while parsing: resolves a url against the catalog's base url, and frames
 * and colours by name.
 */
public interface ResourceProvider {

	String resolveUrl(String url);

	ThemeFrame getFrame(String frameName) throws ThemeCatalogException;

	ThemeColor getColor(String colorName) throws ThemeCatalogException;
}
