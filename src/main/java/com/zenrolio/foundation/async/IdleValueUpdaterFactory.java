/*
 * Keeps a RunnerFactory and a scheduler Listener so callers can build IdleValueUpdater instances
 * by supplying only the value listener; each call returns a new updater that shares those two
 * dependencies.
 */
package com.zenrolio.foundation.async;

import com.zenrolio.foundation.util.event.listener.Listener;
import com.zenrolio.foundation.util.functions.ValueAction;

public class IdleValueUpdaterFactory
{
	private final RunnerFactory runnerFactory;
	private final Listener scheduler;

	public IdleValueUpdaterFactory(RunnerFactory runnerFactory,
			Listener scheduler)
	{
		this.runnerFactory = runnerFactory;
		this.scheduler = scheduler;
	}

	public IdleValueUpdater createUpdater(ValueAction listener)
	{
		return new IdleValueUpdater(runnerFactory, scheduler, listener);
	}
}
