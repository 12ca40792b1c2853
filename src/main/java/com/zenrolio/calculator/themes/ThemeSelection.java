package com.zenrolio.calculator.themes;

/**
 * Pairs a ScreenFormat with a name. Only enabled selections enter ThemeSelector's enabled list.
 */
public class ThemeSelection {

	private final boolean enabled;
	private final ScreenFormat theme;
	private final String name;

	public ThemeSelection(final boolean enabled, final ScreenFormat theme, final String name) {
		this.enabled = enabled;
		this.theme = theme;
		this.name = name;
	}

	public ScreenFormat getTheme() {
		return theme;
	}

	public String getName() {
		return name;
	}
	
	public boolean isEnabled() {
		return enabled;
	}
}
