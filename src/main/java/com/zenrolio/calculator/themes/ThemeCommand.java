/*
 * A theme command identified by a catalog hash and run through perform with a callback and a
 * ScreenFormatSelector.
 */
package com.zenrolio.calculator.themes;

import com.zenrolio.foundation.util.functions.Action;

public interface ThemeCommand {

	String getCatalogHash();

	void perform(Action callback, ScreenFormatSelector session);
}
