/*
 * Empty type for the handles that AdBinding resolves and passes to hosts.
 */
package com.zenrolio.foundation.binding.core;

public interface Handle
{
}
