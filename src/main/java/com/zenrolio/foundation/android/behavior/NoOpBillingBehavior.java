/*
 * Store that does nothing: nothing is owned, removable or ready, and listeners, consume, clear and
 * dispatch are ignored.
 */
package com.zenrolio.foundation.android.behavior;

import com.zenrolio.foundation.rating.billing.Listener;
import com.zenrolio.foundation.rating.billing.Product;
import com.zenrolio.foundation.rating.billing.Store;

public class NoOpBillingBehavior implements Store
{
	public void addListener(Listener listener)
	{
	}

	public boolean isOwned(Product product)
	{
		return false; 
	}

	public void consume(Product product)
	{
	}

	public boolean isRemovable(Product product)
	{
		return false;
	}
	
	public boolean isReady()
	{
		// Always false, so SupportBehavior.isStoreAvailable reports no store.
		return false;
	}
	
	public void clear()
	{
	}

	public void dispatch(int resultReceiver, int resultCode, Object data)
	{
	}
}
