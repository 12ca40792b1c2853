/*
 * Exposes the ThemeSelector's current theme; getCurrentTheme lets ThemeCatalogException propagate
 * unchanged rather than wrapping it in a RuntimeException.
 */
package com.zenrolio.calculator.providers;

import com.zenrolio.calculator.themes.ThemeCatalogException;
import com.zenrolio.calculator.themes2.Theme;
import com.zenrolio.calculator.themes2.ThemeSelector;

public class CurrentThemeProvider extends BaseProvider {

	private ThemeSelector themes;

	public CurrentThemeProvider(ThemeSelector selector) {
		this.themes = selector;
	}

	public Theme getCurrentTheme() throws ThemeCatalogException {
		return themes.getTheme();
	}
}
