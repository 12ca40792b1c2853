/*
 * Callback interface with a single no-argument change notification.
 */
package com.zenrolio.calculator.themes;

public interface ThemeCallback {
	void notifyChanged();
}
