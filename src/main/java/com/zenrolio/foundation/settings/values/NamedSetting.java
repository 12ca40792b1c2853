/*
 * Pairs a name with a value and an encrypted flag, and makes its enabled state depend on whether a
 * CacheStorage currently contains the value, so that state can change after construction.
 */
package com.zenrolio.foundation.settings.values;

import com.zenrolio.foundation.cache.CacheStorage;
import com.zenrolio.foundation.layout.NamedChoice;

public class NamedSetting implements NamedChoice {
	private final String name;
	private final String value;
	/**
	 * Consulted anew on each isEnabled call rather than checked once in the constructor.
	 */
	private final CacheStorage validator;
	private final boolean encrypted;

	public NamedSetting(String name, String value, boolean encrypted,
			CacheStorage validator) {
		this.name = name;
		this.value = value;
		this.validator = validator;
		this.encrypted = encrypted;
	}

	public String getName() {
		return this.name;
	}

	/**
	 * True only while the validator contains this value. The constructor's encrypted flag plays no
	 * part here.
	 */
	public boolean isEnabled() {
		return this.validator.contains(this.value);
	}

	public String getValue() {
		return this.value;
	}

	public boolean isEncrypted() {
		return this.encrypted;
	}
}
