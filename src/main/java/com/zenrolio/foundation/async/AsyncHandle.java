/*
 * Handle to async work: cancel it, set a listener, or wait with a millisecond timeout.
 */
package com.zenrolio.foundation.async;

import com.zenrolio.foundation.util.functions.Action;

public interface AsyncHandle
{
	void cancel();

	void setListener(Action callback);

	boolean waitFor(int msTimeout);
}
