package com.zenrolio.calculator.themes;

/**
 * Called by its owner at a point of its life cycle; DailyThemeRotator2 runs its check there.
 */
public interface Lifecycle {

	void checkDailyTheme();
}
