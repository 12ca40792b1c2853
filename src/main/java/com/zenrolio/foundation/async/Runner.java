/*
 * Starts the idle task that the Runner was created for.
 */
package com.zenrolio.foundation.async;

public interface Runner
{
	void execute();
}
