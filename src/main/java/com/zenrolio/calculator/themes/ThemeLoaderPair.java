/*
 * Supplies a primary and a fallback ThemeLoader, and either lookup may throw
 * ThemeCatalogException.
 */
package com.zenrolio.calculator.themes;

public interface ThemeLoaderPair {

	ThemeLoader getPrimaryLoader() throws ThemeCatalogException;

	ThemeLoader getFallbackLoader() throws ThemeCatalogException;
}
