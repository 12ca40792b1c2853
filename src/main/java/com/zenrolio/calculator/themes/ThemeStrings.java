/*
 * Declares each text key the app looks up as a shared static TextFormat, built by named from the
 * key string.
 */
package com.zenrolio.calculator.themes;

import com.zenrolio.foundation.layout.TextFormat;

public class ThemeStrings extends TextFormat {

	/**
	 * Key strings must match exactly, and their capitalization varies: this group uses upper camel
	 * case, while several keys below use lower camel case or underscores.
	 */
	public static final TextFormat paidRedirectLocalizedString = named("PaidRedirectLocalized");
	public static final TextFormat paidRedirectTitleString = named("PaidRedirectTitle");
	public static final TextFormat paidRedirectMessageString = named("PaidRedirectMessage");
	public static final TextFormat appNameString = named("AppName");
	public static final TextFormat paidRedirectNoThanksString = named("PaidRedirectNoThanks");
	public static final TextFormat paidRedirectRemoveString = named("PaidRedirectRemove");
	public static final TextFormat paidRedirectLaunchString = named("PaidRedirectLaunch");
	public static final TextFormat errorTextString = named("ErrorText");
	public static final TextFormat memoryFormatString = named("MemoryFormat");

	/**
	 * Menu option and settings keys are in lower camel case, and the accessibility on and off keys
	 * use underscores instead.
	 */
	public static final TextFormat optionGetSupportString = named("optionGetSupport");
	public static final TextFormat optionSendFeedbackString = named("optionSendFeedback");
	public static final TextFormat optionRateAppString = named("optionRateApp");
	public static final TextFormat optionPurchaseString = named("optionPurchase");
	public static final TextFormat settingsVibrateString = named("settingsVibrate");
	public static final TextFormat accessibilityDescOnString = named("accessibility_desc_on");
	public static final TextFormat accessibilityDescOffString = named("accessibility_desc_off");

	/**
	 * Error, OK and fetching-theme messages, which return to upper camel case.
	 */
	public static final TextFormat inAppPurchaseErrorTextString = named("InAppPurchaseErrorText");
	public static final TextFormat okTextString = named("OkText");
	public static final TextFormat fetchingThemeString = named("FetchingTheme");
}
