/*
 * Declares font resources as shared static constants, each pairing a text role name with a font
 * file. Every role except MenuText shares the same light font file.
 */
package com.zenrolio.calculator.themes;

import com.zenrolio.foundation.layout.NamedResource;

public class ThemeFonts extends NamedResource {

	/**
	 * The only entry with a regular-weight font file.
	 */
	public static final NamedResource menuTextFont = create("MenuText", "Roboto-Regular.ttf");
	public static final NamedResource historyTextFont = create("HistoryText", "OsloPlus-Light.ttf");
	public static final NamedResource reminderTextFont = create("ReminderText", "OsloPlus-Light.ttf");
	public static final NamedResource memoryTextFont = create("MemoryText", "OsloPlus-Light.ttf");
	public static final NamedResource currentCalculationTextFont = create("CurrentCalculationText", "OsloPlus-Light.ttf");
	public static final NamedResource previousCalculationTextFont = create("PreviousCalculationText", "OsloPlus-Light.ttf");
}
