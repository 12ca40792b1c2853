/*
 * Looks up theme names over an iterable of ThemeSelection items and over the enabled subset
 * collected once in the constructor. Each lookup hands its list and a
 * ThemeSelection-to-ScreenFormat function to the session's compute. It then returns the chosen
 * item's name, or null when compute returns null.
 */
package com.zenrolio.calculator.themes;

import com.zenrolio.foundation.util.functions.Function;

import java.util.ArrayList;
import java.util.Iterator;

public class ThemeSelector implements ThemeNameLookup {

	private final Iterable themes;
	private final ArrayList enabledThemes;

	public ThemeSelector(Iterable themes) {
		this.themes = themes;
		enabledThemes = new ArrayList();

		// Every element must be a ThemeSelection or the cast throws. enabledThemes is a copy made
		// here, not a live filter of themes.
		final Iterator iterator = themes.iterator();
		while (iterator.hasNext()) {
			final ThemeSelection selection = (ThemeSelection) iterator.next();
			if (selection.isEnabled()) {
				enabledThemes.add(selection);
			}
		}
	}

	@Override
	public String findEnabledName(final ScreenFormatSelector session) {
		return findFirstName(enabledThemes, session);
	}

	@Override
	public String findName(final ScreenFormatSelector session) {
		return findFirstName(themes, session);
	}

	private static String findFirstName(final Iterable selections, final ScreenFormatSelector session) {
		ThemeSelection selection = (ThemeSelection) session.compute(selections, new Function() {
			@Override
			public Object apply(final Object selection) {
				return getFormat((ThemeSelection) selection);
			}

			public ScreenFormat getFormat(final ThemeSelection selection) {
				return selection.getFormat();
			}
		});
		return (selection == null) ? null : selection.getName();
	}
}
