/*
 * Picks a random theme that has not been displayed yet, keeping the history as a pipe-separated
 * string of names through ThemeRotationStore.getThemeName and setThemeName. Themes are matched by
 * name only. Once every theme has been shown the history is reset and the pick is made from the
 * full list.
 */
package com.zenrolio.calculator.themes;

import com.zenrolio.calculator.themes2.Theme;
import com.zenrolio.calculator.themes2.ThemeProvider;
import com.zenrolio.foundation.random.RandomSource;
import com.zenrolio.foundation.util.StringHelper;
import com.zenrolio.foundation.util.logging.Logger;
import com.zenrolio.foundation.util.logging.LoggerFactory;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class RandomThemeChooser implements ThemeSupplier {

	private static final Logger log = LoggerFactory.createLogger("RandomUnusedThemeChooser");
	private final ThemeProvider source;
	private final ThemeRotationStore settings;
	private final RandomSource randomSource;

	public RandomThemeChooser(ThemeProvider source, ThemeRotationStore settings, RandomSource randomSource) {
		this.source = source;
		this.settings = settings;
		this.randomSource = randomSource;
	}

	@Override
	public Theme getCurrentTheme() {
		Theme[] allThemes = source.getThemes();
		String diplayedThemeCsv = settings.getThemeName();

		
		Set<String> displayedThemesSet = new HashSet<String>();
		// No stored history behaves as an empty string; splitting it gives a single empty entry.
		if (null == diplayedThemeCsv) {
			diplayedThemeCsv = "";
		}
		String[] displayedThemes = diplayedThemeCsv.split("\\|");
		for (String displayedTheme : displayedThemes) {
			displayedThemesSet.add(displayedTheme);
		}

		
		List<Theme> availableThemes = new LinkedList<Theme>();
		// At most two passes run: if the first finds every theme displayed, the history is cleared
		// and the second pass sees all themes.
		while (availableThemes.isEmpty()) {
			
			boolean foundAtLeastOneTheme = false;
			for (Theme theme : allThemes) {
				if (!displayedThemesSet.contains(theme.getName())) {
					availableThemes.add(theme);
				}
				
				// Set for every theme visited, so it is false only when the provider returned no
				// themes at all.
				foundAtLeastOneTheme = true;
			}

	
			if (!foundAtLeastOneTheme) {
				log.warn("No themes available to choose from for next theme.");
				return null;
			}

			// every theme has been shown, start over
			if (availableThemes.isEmpty()) {
				displayedThemesSet.clear();
				diplayedThemeCsv = "";
			}
		}

		
		// Example: history "A|B" with themes A, B, C leaves only C, and the stored history becomes
		// "A|B|C"; the next call finds none free, resets, and stores just the newly picked name.
		Theme theme =  availableThemes.get(randomSource.nextInt2(availableThemes
			.size()));
		String newDisplayedThemeCsv = !StringHelper.isNullOrEmpty(diplayedThemeCsv) ? (diplayedThemeCsv+"|") : diplayedThemeCsv;
		newDisplayedThemeCsv = newDisplayedThemeCsv + theme.getName();
		settings.setThemeName(newDisplayedThemeCsv);

		return theme;

	}
}
