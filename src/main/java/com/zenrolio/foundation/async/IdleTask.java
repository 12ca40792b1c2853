/*
 * Work handed to RunnerFactory; each hasMore call does a step and reports whether more calls are
 * needed.
 */
package com.zenrolio.foundation.async;

public interface IdleTask
{
	boolean hasMore();

	String getDescription();
}
