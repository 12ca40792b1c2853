/*
 * Callback pair told when something opens and when it closes.
 */
package com.zenrolio.foundation.rating.billing;

public interface Listener
{

	void onOpened();

	void onClosed();
}
