/*
 * Registers AdMobBannerFactory for AdMobConfig; it must run before any AdMobConfig is built,
 * because that constructor requires the registration.
 */
package com.zenrolio.foundation.advertising.admob;

import com.zenrolio.foundation.advertising.configuration.AdConfig;
import com.zenrolio.foundation.advertising.configuration.AdMobConfig;

public final class AdMobRegistrar {
	
	public static void register() {
		AdConfig.registerFactory(AdMobConfig.class, AdMobBannerFactory.class);
	}

}
