/*
 * Checked exception for theme catalog errors.
 */
package com.zenrolio.calculator.themes;

public class ThemeCatalogException extends Exception {

	public ThemeCatalogException(String message, Throwable cause) {
		// The cause must be non-null; its toString is appended after ". ".
		super(message + ". " + cause.toString(), cause);
	}

	public ThemeCatalogException(String message) {
		super(message);
	}
}
