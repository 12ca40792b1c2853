/*
 * Contract for starting, stopping, pausing and resuming, plus registering a class.
 */
package com.zenrolio.foundation.features;

public abstract interface Lifecycle
{
	public abstract void start();

	public abstract void register(Class paramClass);

	public abstract void stop();

	public abstract void pause();

	public abstract void resume();
}
