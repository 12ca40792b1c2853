package com.zenrolio.calculator.themes;

import com.zenrolio.calculator.themes2.Theme;
import com.zenrolio.calculator.themes2.ThemeProvider;
import com.zenrolio.calculator.themes2.ThemeSelector;
import com.zenrolio.foundation.util.logging.Logger;
import com.zenrolio.foundation.util.logging.LoggerFactory;

import com.zenrolio.foundation.util.functions.Event;

public class ThemeSwitcher implements ValueProvider, ThemeSelector {

	private static final Logger LOG = LoggerFactory.createLogger("ThemeSwitcher");
	private Theme currentTheme;
	private final ThemeProvider catalog;
	private final ThemeRotationStore preferences;
	private final Event changeNotifier;

	public ThemeSwitcher(ThemeProvider themeCatalog, ThemeRotationStore rotator) {
		catalog = themeCatalog;
		preferences = rotator;
		changeNotifier = new Event();
	}

	@Override
	public Theme getTheme() throws ThemeCatalogException {
		// Once set, the theme is returned without consulting preferences or the catalog again.
		if (currentTheme != null) {
			return currentTheme;
		}

		Theme pending = preferences.getPendingTheme();
		String themeName = null;
		if (pending != null) {
			// A pending theme is used as is only if its images are cached and complete. Otherwise only
			// its name guides the lookup.
			if (pending.areImagesCached() && pending.hasRequiredImages()) {
				currentTheme = pending;
				return currentTheme;
			}
			themeName = pending.getName();
		}

		Theme[] availableThemes = catalog.getThemes();
		Theme requestedTheme = findTheme(availableThemes, themeName);
		// Built-in themes are searched only when the catalog yields no usable theme at all.
		if (requestedTheme == null) {
			Theme[] builtinThemes = catalog.getBuiltinThemes();
			requestedTheme = findTheme(builtinThemes, themeName);
		}

		if (requestedTheme != null) {
			// setTheme stores the theme in preferences and fires the change event.
			setTheme(requestedTheme);
		}

		if (currentTheme == null) {
			throw new ThemeCatalogException("Unable to find any usable theme");
		}

		return currentTheme;
	}

	@Override
	public void setTheme(Theme newTheme) {
		boolean themeChanged = false;

		// Themes are compared by name, not by identity.
		if (currentTheme == null || !newTheme.getName().equals(currentTheme.getName())) {
			themeChanged = true;
		}

		if (themeChanged) {
			currentTheme = newTheme;
			preferences.setCurrentTheme(newTheme);
		}
		// Fires on every call, passing whether the theme actually changed. Preferences are written
		// only on a change.
		changeNotifier.raise(this, themeChanged);
	}

	/**
	 * A null name matches nothing, so the first usable theme is returned. The result is null if no
	 * theme has both its images cached and all required images.
	 */
	private static Theme findTheme(Theme[] themes, String campaignName) {
		Theme candidateTheme = null;
		for (Theme t : themes) {
			if (t.getName().equals(campaignName) && t.hasRequiredImages() && t.areImagesCached()) {
				return t;// a usable theme with the requested name wins
			}
			// otherwise fall back to the first usable theme
			if (candidateTheme == null && t.hasRequiredImages() && t.areImagesCached()) {
				candidateTheme = t;
			}
		}
		return candidateTheme;
	}

	@Override
	public Event getValue() {
		return changeNotifier;
	}
}
