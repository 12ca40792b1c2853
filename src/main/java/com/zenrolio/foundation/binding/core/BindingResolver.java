/*
 * Finds the AdHost registered for an ad type, as AdBinding does through its registry.
 */
package com.zenrolio.foundation.binding.core;

public interface BindingResolver
{
	AdHost findBinding(Class adType);
}
