package com.zenrolio.foundation.rating.billing;

import events.StoreHandle;

/**
 * Gives access to the current store handle.
 */
public interface StoreHolder
{

	StoreHandle getStore();
}
