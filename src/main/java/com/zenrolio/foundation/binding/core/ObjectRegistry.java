/*
 * Lookup of items by key, plus iteration over all items.
 */
package com.zenrolio.foundation.binding.core;

public interface ObjectRegistry
{
	Object resolve(Object item);

	Iterable getItems();
}
