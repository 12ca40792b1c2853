package com.zenrolio.calculator.themes;

/**
 * Results and errors each have their own callback.
 */
public interface ThemeObserver {

	void refresh();

	void handleResult(final Delegates.Callback callback);

	void handleError(final Delegates.ErrorCallback callback);

	void pause();
}
