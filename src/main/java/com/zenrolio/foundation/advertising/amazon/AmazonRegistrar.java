/*
 * Registers AmazonBannerFactory for AmazonConfig; it must run before any AmazonConfig is built,
 * since that constructor looks the factory up.
 */
package com.zenrolio.foundation.advertising.amazon;

import com.zenrolio.foundation.advertising.configuration.AdConfig;
import com.zenrolio.foundation.advertising.configuration.AmazonConfig;

public final class AmazonRegistrar {
	
	public static void register() {
		AdConfig.registerFactory(AmazonConfig.class, AmazonBannerFactory.class);
	}

}
