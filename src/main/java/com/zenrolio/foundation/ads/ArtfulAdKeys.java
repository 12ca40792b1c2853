/*
 * Holds three static ResourceKey constants, each built by createTransient from a fixed string
 * identifier.
 */
package com.zenrolio.foundation.ads;

import com.zenrolio.foundation.layout.ResourceKey;

public class ArtfulAdKeys extends ResourceKey
{
	public static final ResourceKey closeAd = createTransient("artful_close_ad");
	public static final ResourceKey containerAd = createTransient("artful_ad_container");
	public static final ResourceKey upsellAd = createTransient("artful_ad_upsell");
}
