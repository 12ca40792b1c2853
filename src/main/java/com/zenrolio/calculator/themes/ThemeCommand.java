package com.zenrolio.calculator.themes;

public interface ThemeCommand {

	String getName();

	/**
	 * Completion is reported through the callback, not a return value.
	 */
	void perform(Delegates.Callback callback, SessionManager session);
}
