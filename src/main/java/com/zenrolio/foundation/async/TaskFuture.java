/*
 * A started task that can be awaited and asked for its error.
 */
package com.zenrolio.foundation.async;

public interface TaskFuture 
{
	public void await() throws InterruptedException;

	public Exception getError();
}
