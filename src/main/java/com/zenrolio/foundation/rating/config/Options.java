/*
 * Read-only settings: two flags, package and version names, a value and a title.
 */
package com.zenrolio.foundation.rating.config;

public interface Options
{

	boolean isEnabled();

	String getPackageName();

	String getValue();

	String getVersionName();

	boolean isVisible();

	String getTitle();
}
