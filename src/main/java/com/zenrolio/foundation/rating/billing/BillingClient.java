/*
 * Contract for a billing client: it requests a purchase by string, disconnects, restores, and
 * answers several boolean queries.
 */
package com.zenrolio.foundation.rating.billing;

public abstract interface BillingClient
{
	public abstract void requestPurchase(String paramString);

	public abstract boolean getKey();

	public abstract boolean getValue();

	public abstract void getUrl();

	public abstract boolean getTitle();

	public abstract void disconnect();

	public abstract boolean hasPurchases();

	public abstract void restore();
}
