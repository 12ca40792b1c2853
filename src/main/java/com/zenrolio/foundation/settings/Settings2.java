/*
 * Keyed settings store that reads and writes strings, booleans, ints and nested Settings2
 * sections, lists its keys and renders itself as text; getBoolean and toText declare no
 * SettingsException.
 */
package com.zenrolio.foundation.settings;

public interface Settings2 {

	String toText();
	String getString(String key) throws SettingsException;
	void putString(String key, String value) throws SettingsException;
	void putSection(String key, Settings2 section) throws SettingsException;
	void putBoolean(String key, boolean value) throws SettingsException;
	void putInt(String key, int value) throws SettingsException;
	
	Iterable getKeys();
	int getInt(String key) throws SettingsException;

	boolean getBoolean(String key);

	Settings2 getSection(String key) throws SettingsException;
}
