package com.zenrolio.calculator.themes;

import com.zenrolio.foundation.layout.ThemeColor;

/**
 * Catalog-local lookups while parsing: resolves a url against the catalog's base url, and frames
 * and colours by name.
 */
public interface ResourceProvider {

	String getString(String url);

	ThemeFrame getResource(String frameName) throws ThemeCatalogException;

	ThemeColor getImage(String colorName) throws ThemeCatalogException;
}
