/*
 * Looks up a Binder by type; AdBinding resolves it from its context.
 */
package com.zenrolio.foundation.binding.core;

public interface BinderProvider
{
	Binder getBinder(Class type);
}
