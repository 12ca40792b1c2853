/*
 * Contract for three string properties: a name, a host and a path.
 */
package com.zenrolio.foundation.rating.config;

public interface Identity
{

	String getName();

	String getHost();

	String getPath();
}
