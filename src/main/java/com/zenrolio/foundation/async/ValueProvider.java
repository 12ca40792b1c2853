/*
 * Supplies one value, used as the work of AsyncExecutor value tasks.
 */
package com.zenrolio.foundation.async;

public interface ValueProvider
{
	Object getValue();
}
