/*
 * Session over an ad view with show, hide and a BinderProvider listener.
 */
package com.zenrolio.foundation.binding.core;

import com.zenrolio.foundation.layout.LayoutElement;

public interface AdSession 
{
	LayoutElement getView();
	
	void setListener(BinderProvider binder);

	void show();

	void hide();
}
