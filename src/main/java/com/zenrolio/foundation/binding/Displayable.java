/*
 * Something that can be shown and asked whether it is visible.
 */
package com.zenrolio.foundation.binding;

public interface Displayable
{
	void show();

	boolean isVisible();	
}
