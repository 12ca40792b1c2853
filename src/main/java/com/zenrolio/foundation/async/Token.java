/*
 * Empty marker type returned by the value-task methods of AsyncExecutor.
 */
package com.zenrolio.foundation.async;

public interface Token
{
}
