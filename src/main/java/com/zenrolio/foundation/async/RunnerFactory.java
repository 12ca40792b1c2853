/*
 * Builds a Runner bound to a given IdleTask callback.
 */
package com.zenrolio.foundation.async;

public interface RunnerFactory
{	
	Runner createRunner(IdleTask callback);
}
