/*
 * Maps MillennialConfig to MillennialAdViewFactory in AdConfig's factory registry through a single
 * static call that keeps no state.
 */
package com.zenrolio.foundation.advertising.millennial;

import com.zenrolio.foundation.advertising.configuration.AdConfig;
import com.zenrolio.foundation.advertising.configuration.MillennialConfig;

public final class MillennialAdsRegistrar {
	public static void registerAdFactories() {
		AdConfig.registerFactory(MillennialConfig.class, MillennialAdViewFactory.class);

	}
}
