package com.zenrolio.calculator.themes2;

import com.zenrolio.calculator.themes.ThemeCatalogException;

/**
 * Represents a current theme of the application.
 */
public interface ThemeSelector {

	/**
	 * Applies a specified theme to the application.
	 */
	void setTheme(Theme theme);

	/**
	 * Retrieves a current application theme.
	 */
	Theme getTheme() throws ThemeCatalogException;
}
