/*
 * Declares named theme colors as shared static ThemeColor constants, each paired with a Color2
 * value through create. CachedTheme keeps per-theme values only for reminderTextColor,
 * currentCalculationTextColor and previousCalculationTextColor.
 */
package com.zenrolio.calculator.themes;

import com.zenrolio.foundation.layout.Color2;
import com.zenrolio.foundation.layout.ThemeColor;

public class ThemeColors extends ThemeColor {

	public static final ThemeColor reminderTextColor = create("ReminderText", Color2.SLATE);
	public static final ThemeColor memoryTextColor = create("MemoryText", Color2.SLATE);
	public static final ThemeColor currentCalculationTextColor = create("CurrentCalculationText", Color2.BLACK);
	public static final ThemeColor previousCalculationTextColor = create("PreviousCalculationText", Color2.SLATE);
	
	public static final ThemeColor menuBackgroundColor = create("MenuBackground", Color2.WHITE);	
	public static final ThemeColor backgroundShaderColor = create("BackgroundShader", Color2.SHADOW);	
	/**
	 * The only entry built from explicit Color2 components rather than a named Color2 constant.
	 */
	public static final ThemeColor historyBackgroundShaderColor = create("HistoryBackgroundShader", new Color2(0, 0, 0, 76));
	public static final ThemeColor menuTextColor = create("MenuText", Color2.BLACK);
	
	public static final ThemeColor historyTextColor = create("HistoryText", Color2.SLATE);
	public static final ThemeColor historyResultTextColor = create("HistoryResultText", Color2.DARK_SLATE);
	public static final ThemeColor historyDividerColor = create("HistoryDivider", Color2.DARK_SLATE);
	public static final ThemeColor historyHighlightColor = create("HistoryHighlight", Color2.WHITE);
	
	/**
	 * Plain black and white entries that reuse the same Color2 constants as several role-named
	 * colors above.
	 */
	public static final ThemeColor blackColor = create("Black", Color2.BLACK);
	public static final ThemeColor whiteColor = create("White", Color2.WHITE);
}
