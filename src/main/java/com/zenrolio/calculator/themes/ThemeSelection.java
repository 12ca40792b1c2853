/*
 * Immutable theme choice made of a name, the ScreenFormat it is matched by, and an enabled flag.
 * ThemeSelector keeps only enabled choices for findEnabledName.
 */
package com.zenrolio.calculator.themes;

public class ThemeSelection {

	private final boolean enabled;
	private final ScreenFormat format;
	private final String name;

	public ThemeSelection(final boolean enabled, final ScreenFormat format, final String name) {
		this.enabled = enabled;
		this.format = format;
		this.name = name;
	}

	public ScreenFormat getFormat() {
		return format;
	}

	public String getName() {
		return name;
	}
	
	public boolean isEnabled() {
		return enabled;
	}
}
