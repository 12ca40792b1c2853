/*
 * Holds the rotation state that DailyThemeRotator2 reads and writes: current and pending themes, a
 * retry count, and a next rotation time in milliseconds. A time of 0 or less is never treated as
 * due.
 */
package com.zenrolio.calculator.themes;

import com.zenrolio.calculator.themes2.Theme;

public interface ThemeRotationStore {

	String getThemeName();

	void setThemeName(String name);

	void setPendingTheme(Theme theme);

	void setNextRotationTime(long at);

	long getNextRotationTime();

	void setCurrentTheme(Theme theme);

	void setRetryCount(long retryCount);

	Theme getCurrentTheme();

	Theme getPendingTheme();

	long getRetryCount();
}
