/*
 * Wraps a fixed name as a NamedChoice that always reports itself enabled, whatever the name.
 */
package com.zenrolio.foundation.settings.values;

import com.zenrolio.foundation.layout.NamedChoice;

public class FixedNameResource implements NamedChoice {
	private String name;

	public FixedNameResource(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public boolean isEnabled() {
		return true;
	}
}
