/*
 * Gathers theme operations in one place: listing thumbnails, reading and setting the current
 * theme, finding a theme by name, and handing out layout settings. The current theme is read and
 * written through the ThemeSelector, while thumbnails and name lookups come from the
 * ThemeProvider.
 */
package com.zenrolio.calculator.providers;

import com.zenrolio.calculator.themes.ThemeCatalogException;
import com.zenrolio.calculator.themes2.Theme;
import com.zenrolio.calculator.themes2.ThemeProvider;
import com.zenrolio.calculator.themes2.ThemeSelector;
import com.zenrolio.calculator.themes2.ThemeThumbnail;
import com.zenrolio.foundation.binding.core.Selectable;
import com.zenrolio.foundation.layout.Converter;

public class ThemeRepository extends BaseProvider {

	private final ThemeProvider gallery;
	private final Converter settings;
	private final ThemeSelector themes;
	private final Selectable dispatcher;

	public ThemeRepository(ThemeProvider themeProvider, Converter layoutSettings, ThemeSelector selector, Selectable themeDispatcher) {
		this.gallery = themeProvider;
		this.settings = layoutSettings;
		this.themes = selector;
		this.dispatcher = themeDispatcher;
	}

	public ThemeThumbnail[] getThumbnails() {
		// The provider is refreshed on every call before its thumbnail array is read.
		gallery.refresh();
		return gallery.getThumbnails();
	}

	public Converter getSettings() {
		return settings;
	}

	public void applyTheme(Theme theme) {
		themes.setTheme(theme);
		// Runs after setTheme, so the dispatcher is queried only once the new theme has been
		// stored.
		dispatcher.isSelected();
	}

	public Theme getCurrentTheme() throws ThemeCatalogException {
		return themes.getTheme();
	}

	public Theme findThemeByName(String themeName) {
		for (Theme theme : gallery.getThemes()) {
			if (theme.getName().equals(themeName))
				return theme;
		}

		// Returns null when no theme's name equals themeName exactly, since String.equals is
		// case-sensitive; with duplicate names, the first match in iteration order wins.
		return null;
	}
}
