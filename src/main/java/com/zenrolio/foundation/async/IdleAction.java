/*
 * A unit of idle work whose execute may throw CacheException.
 */
package com.zenrolio.foundation.async;

import com.zenrolio.foundation.cache.CacheException;

public interface IdleAction
{
	void execute() throws CacheException;
}
