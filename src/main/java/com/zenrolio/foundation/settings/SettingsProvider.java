/*
 * Supplies the root Settings2 and builds a Settings2 from text, throwing SettingsException.
 */
package com.zenrolio.foundation.settings;

public interface SettingsProvider {
	Settings2 getRoot();
	Settings2 parse(String text) throws SettingsException;
}
