/*
 * Combines two theme catalogs by name, keeping the first catalog's theme list and order.
 */
package com.zenrolio.calculator.themes;

import java.util.HashMap;
import java.util.Map;

public class ThemeCatalogMerger {

	/**
	 * Themes only in newerCatalog are dropped; a local theme with a same-named one is replaced by
	 * mergeWith. Example: local [A, B] and newer [B, C] give [A, B merged]. Duplicate newer names
	 * keep the last one put.
	 */
	public static ThemeLoader merge(ThemeLoader currentCatalog,
			ThemeLoader newerCatalog) throws ThemeCatalogException {

		ThemeEntry[] localThemes = currentCatalog.loadThemes();

		Map remoteThemes = new HashMap();

		ThemeEntry[] themes = newerCatalog.loadThemes();
		for (int i = 0; i < themes.length; i++) {
			remoteThemes.put(themes[i].getName(), themes[i]);
		}

		final ThemeEntry[] newThemes = new ThemeEntry[localThemes.length];

		for (int i = 0; i < newThemes.length; i++) {

			ThemeEntry localTheme = localThemes[i];

			ThemeEntry remoteTheme = (ThemeEntry) remoteThemes.get(localTheme
					.getName());

			if (remoteTheme == null) {

				newThemes[i] = localTheme;
			} else {
				newThemes[i] = localThemes[i].mergeWith(remoteTheme);
			}
		}

		// Computed once; the returned loader hands back the same array on every call.
		return new ThemeLoader() {

			@Override
			public ThemeEntry[] loadThemes() {
				return newThemes;
			}
		};
	}
}
