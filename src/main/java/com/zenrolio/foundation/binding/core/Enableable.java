/*
 * Reports whether something is enabled.
 */
package com.zenrolio.foundation.binding.core;

public interface Enableable
{
	boolean isEnabled();
}
