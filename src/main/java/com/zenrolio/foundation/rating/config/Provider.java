/*
 * Attaches to a ManagedContainer and supplies a tag and a url string.
 */
package com.zenrolio.foundation.rating.config;

import com.zenrolio.foundation.container.ManagedContainer;

public interface Provider
{

	void attach(ManagedContainer paramManagedContainer);

	String getTag();

	String getUrl();
}
