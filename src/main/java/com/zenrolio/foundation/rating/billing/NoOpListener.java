package com.zenrolio.foundation.rating.billing;

/**
 * Listener whose open and close callbacks do nothing at all.
 */
public class NoOpListener implements Listener
{

	@Override
	public void onOpened()
	{

	}

	@Override
	public void onClosed()
	{

	}
}
