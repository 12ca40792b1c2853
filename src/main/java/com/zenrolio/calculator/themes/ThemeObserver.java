/*
 * Observer of theme work that can refresh or pause, and that takes separate result and error
 * callbacks.
 */
package com.zenrolio.calculator.themes;

import com.zenrolio.foundation.util.functions.Action;
import com.zenrolio.foundation.util.functions.ValueAction;

public interface ThemeObserver {

	void refresh();

	void handleResult(final Action callback);

	void handleError(final ValueAction callback);

	void pause();
}
