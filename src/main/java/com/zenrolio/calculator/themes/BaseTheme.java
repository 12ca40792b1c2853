/*
 * Stores a theme's name, artist link URL, showAds flag and color registry from the constructor and
 * returns them through the Theme accessors. Concrete subclasses such as CachedTheme supply the
 * rest of Theme.
 */
package com.zenrolio.calculator.themes;

import com.zenrolio.calculator.themes2.Theme;
import com.zenrolio.foundation.binding.core.ObjectRegistry;
import com.zenrolio.foundation.settings.values.FixedNameResource;
import com.zenrolio.foundation.layout.NamedChoice;
import com.zenrolio.foundation.layout.ResourceKey;

public abstract class BaseTheme implements Theme {

	private final String name;
	private final String artistLinkUrl;
	private final boolean showAds;
	private ObjectRegistry colorMap;
	
	public BaseTheme(String name, String artistLinkUrl, boolean showAds, ObjectRegistry colorMap) {
		this.name = name;
		this.artistLinkUrl = artistLinkUrl;
		this.showAds = showAds;
		this.colorMap = colorMap;
	}
	
	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getArtistLinkUrl() {
		return artistLinkUrl;
	}
	
	@Override
	public ObjectRegistry getPalette() {
		return colorMap;
	}	

	@Override
	public NamedChoice createBrush(final ResourceKey resourceKey) {
		// Enabled keys get their name from FixedTheme.buildKey with this theme's name, and other
		// keys keep their bare name.
		String imageName = resourceKey.isEnabled() ? FixedTheme.buildKey(name, resourceKey) : resourceKey.getName();
		return new FixedNameResource(imageName);
	}
	
	@Override
	public boolean isBuiltin() {
		// Returns the showAds constructor flag, which CachedTheme.serialize writes back under the
		// showAds key.
		return showAds;
	}
}
