package com.zenrolio.calculator.themes2;

import com.zenrolio.foundation.binding.core.ObjectRegistry;
import com.zenrolio.foundation.layout.NamedChoice;
import com.zenrolio.foundation.layout.ResourceKey;

/**
 * Represents theme metadata such as name, title and a couple of markers
 * allowing to use it for switching between different themes and obtain
 * some of its attributes.
 */
public interface Theme {

	/**
	 * Identifier of the theme, distinct from the link returned by getArtistLinkUrl.
	 */
	String getName();

	String getArtistLinkUrl();

	ObjectRegistry getPalette();
	
	boolean isBuiltin();
	
	boolean areImagesCached();

	/**
	 * Returns the named choice this theme supplies for the given resource key.
	 */
	NamedChoice createBrush(ResourceKey key);

	boolean hasRequiredImages();

}
