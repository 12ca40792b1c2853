package com.zenrolio.calculator.themes;

import com.zenrolio.foundation.settings.Settings2;
import com.zenrolio.foundation.settings.SettingsException;
import com.zenrolio.foundation.settings.SettingsProvider;

/**
 * Writes the object's state into settings created by the given provider.
 */
public interface ThemeSerializer {

	/**
	 * CachedTheme writes version 1, which fromDescriptor reads back.
	 */
	Settings2 serialize(final SettingsProvider settingsProvider) throws SettingsException;
}
