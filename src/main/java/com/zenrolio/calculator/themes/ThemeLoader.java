/*
 * Loads theme entries as an array, failing with ThemeCatalogException.
 */
package com.zenrolio.calculator.themes;

public interface ThemeLoader {

	ThemeEntry[] loadThemes() throws ThemeCatalogException;
}
