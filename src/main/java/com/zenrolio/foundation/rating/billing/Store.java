/*
 * Contract for a purchase store: it takes listeners, dispatches a request's result code and data,
 * and checks ownership, readiness and consumption per Product.
 */
package com.zenrolio.foundation.rating.billing;

public interface Store
{
	public void clear();

	public void dispatch(int requestId, int resultCode, Object data);

	public void addListener(Listener listener);

	public boolean isOwned(Product product);

	public boolean isReady();

	public boolean isRemovable(Product paramProduct);

	public void consume(Product product);
}
