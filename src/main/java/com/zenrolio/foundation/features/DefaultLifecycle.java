package com.zenrolio.foundation.features;

/**
 * The lifecycle used while features are off (DisabledFlags): every hook does nothing.
 */
public class DefaultLifecycle implements Lifecycle
{
	@Override
	public void start()
	{
	}

	@Override
	public void register(Class paramClass)
	{
	}

	@Override
	public void stop()
	{
	}

	@Override
	public void pause()
	{
	}

	@Override
	public void resume()
	{
	}
}
