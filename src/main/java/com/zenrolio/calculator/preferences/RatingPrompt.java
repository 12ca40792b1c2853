/*
 * Decides whether to show the rating prompt from stored launch counters and the license state, and
 * writes the user's answer back to the preferences.
 */
package com.zenrolio.calculator.preferences;

import com.zenrolio.foundation.rating.AppInfo;
import com.zenrolio.foundation.rating.RatingsStore;

public class RatingPrompt implements RatingsStore {
	private final DisplaySettings preferences;
	private final AppInfo licenseState;
	private static int minimumLaunches;

	public RatingPrompt(DisplaySettings preferences, AppInfo licenseState) {
		this.preferences = preferences;
		this.licenseState = licenseState;
	}

	@Override
	public int getLaunchCount() {
		// Returns the launch number at which the user was last asked.
		return preferences.getLastAskedUserToRateApp();
	}

	@Override
	public int getThreshold() {
		return preferences.getNumberOfAppLaunches();
	}

	@Override
	public boolean isRatingsEnabled() {
		// Example: 12 launches, last asked at launch 5, gives 7, which meets minimumLaunches of 7,
		// so a non-trial user who has not rated gets asked.
		return !licenseState.isTrial() && !preferences.isDidUserRateApp() && preferences.getNumberOfAppLaunches() - preferences.getLastAskedUserToRateApp() >= minimumLaunches;
	}

	@Override
	public void setDismissed(boolean dismissed) {
		preferences.setDidUserRateApp(dismissed);
	}

	@Override
	public void setLaunchCount(int launchCount) {
		preferences.setLastAskedUserToRateApp(launchCount);
	}

	static {
		minimumLaunches = 7;
	}
}
