/*
 * ChoiceFactory that builds each NamedChoice as a NamedSetting, passing the name, key and enabled
 * flag through and sharing the one CacheStorage given at construction.
 */
package com.zenrolio.calculator.themes;

import com.zenrolio.foundation.settings.values.NamedSetting;
import com.zenrolio.foundation.cache.CacheStorage;
import com.zenrolio.foundation.layout.ChoiceFactory;
import com.zenrolio.foundation.layout.NamedChoice;

public class ThemeFactory implements ChoiceFactory {

	private final CacheStorage resources;

	public ThemeFactory(CacheStorage resources) {
		this.resources = resources;
	}

	@Override
	public NamedChoice create(String name, String key, boolean enabled) {
		return new NamedSetting(
			name,
			key,
			enabled,
			resources);
	}

}
