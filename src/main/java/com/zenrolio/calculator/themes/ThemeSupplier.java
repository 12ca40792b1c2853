package com.zenrolio.calculator.themes;

import com.zenrolio.calculator.themes2.Theme;

public interface ThemeSupplier {
	/**
	 * DailyThemeRotator2 calls areImagesCached on the result without checking for null.
	 */
	Theme getCurrentTheme();
}
