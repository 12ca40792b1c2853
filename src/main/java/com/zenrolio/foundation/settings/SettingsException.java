/*
 * Checked exception for settings failures, optionally carrying the underlying exception as its
 * cause.
 */
package com.zenrolio.foundation.settings;

public class SettingsException extends Exception {
	public SettingsException(String message, Exception inner) {
		super(message, inner);
	}

	public SettingsException(String message) {
		super(message);
	}
	
}
