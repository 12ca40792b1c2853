/*
 * Adapts a supplied map to the registry interface: lookups call get, and items are the map's
 * values view, so later map changes show through.
 */
package com.zenrolio.foundation.binding.core.registration;

import com.zenrolio.foundation.binding.core.ObjectRegistry;

import java.util.Map;

public class MapResolver implements ObjectRegistry {
	private final Map map;

	public MapResolver(Map map) {
		this.map = map;
	}

	@Override
	public Object resolve(Object id) {
		return map.get(id);
	}

	@Override
	public Iterable getItems() {
		return map.values();
	}
}
