/*
 * Finds a theme name for a session, among all themes or only enabled ones. ThemeSelector
 * implements it.
 */
package com.zenrolio.calculator.themes;

public interface ThemeNameLookup {

	String findEnabledName(ScreenFormatSelector session);

	String findName(ScreenFormatSelector session);
}
