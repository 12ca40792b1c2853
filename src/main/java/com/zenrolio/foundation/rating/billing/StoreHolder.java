/*
 * Exposes the store through an Event object for callers to use.
 */
package com.zenrolio.foundation.rating.billing;

import com.zenrolio.foundation.util.functions.Event;

public interface StoreHolder
{

	Event getStore();
}
