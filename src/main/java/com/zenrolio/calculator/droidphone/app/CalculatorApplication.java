/*
 * Sets up the calculator application. The constructor installs a composite of Android, Flurry and
 * Google Analytics loggers. The overrides supply what ApplicationDelegateBase asks for:
 * createViewHandler feeds the configuration built in onCreate, and addExceptionHandler fills the
 * view-layer registry when initialize(Activity) builds it. onCreate then wires theme selection and
 * asset storage once the base configuration exists. Subclasses still provide getPackageInfo2.
 */
package com.zenrolio.calculator.droidphone.app;

import com.zenrolio.calculator.ads.android.AdHost;
import com.zenrolio.calculator.ads.android.AndroidAdMediatorPart;
import com.zenrolio.calculator.ads.android.RemoveAdsBanner;
import com.zenrolio.calculator.checksums.KnownHashes;
import com.zenrolio.calculator.droidphone.AppBindings;
import com.zenrolio.calculator.droidphone.application.ApplicationDelegate;
import com.zenrolio.calculator.products.ArtfulProduct;
import com.zenrolio.calculator.products.base.BaseCalculatorProduct;
import com.zenrolio.calculator.themes.ThemeCatalogResolver;
import com.zenrolio.calculator.themes.ThemeSelector;
import com.zenrolio.foundation.ads.settings.AdSegmentLoader;
import com.zenrolio.foundation.android.analytics.CompositeLogger;
import com.zenrolio.foundation.android.analytics.FlurryLogger;
import com.zenrolio.foundation.android.analytics.GoogleAnalyticsLogger;
import com.zenrolio.foundation.android.assets.AssetStorage;
import com.zenrolio.foundation.android.behavior.SupportFeatures;
import com.zenrolio.foundation.android.datetime.DateTimeFactory;
import com.zenrolio.foundation.android.platform.PlatformServices;
import com.zenrolio.foundation.cache.StorageAware;
import com.zenrolio.foundation.container.ManagedContainer;
import com.zenrolio.foundation.logging.AndroidLogger;
import com.zenrolio.foundation.time.TimestampSource;
import com.zenrolio.foundation.binding.core.AdMarker;
import com.zenrolio.foundation.transport.handler.wrappers.ExtendedHandler;
import com.zenrolio.foundation.transport.handler.wrappers.HybridHandler;

public abstract class CalculatorApplication extends ApplicationDelegate {

	public CalculatorApplication(String adMobId) {
		// Passes null up the chain, so ApplicationDelegate hands null to DeviceInfo.setDeviceId;
		// adMobId only reaches the Flurry logger.
		super(null);
		CompositeLogger.install(new AndroidLogger(), new FlurryLogger(adMobId),
				new GoogleAnalyticsLogger());
	}

	@Override
	protected void addExceptionHandler(ManagedContainer container) {
		PlatformServices.register(container, this);
		container.register(ExtendedHandler.class).to(AndroidAdMediatorPart.class);
		container.register(HybridHandler.class).to(RemoveAdsBanner.class);
		container.register(AdMarker.class).to(AdHost.class);
		// This instance can be bound as AdSegmentLoader because ApplicationDelegate implements
		// that interface.
		container.register(AdSegmentLoader.class).toInstance(this);
		AppBindings.registerServices(container);
	}

	@Override
	protected BaseCalculatorProduct createViewHandler(SupportFeatures feature) {
		// The same SupportFeatures value fills both ArtfulProduct constructor arguments; it
		// arrives from getPackageInfo2() by way of createConfiguration.
		return new ArtfulProduct(feature, feature);
	}

	@Override
	protected TimestampSource createSettings() {
		return DateTimeFactory.getInstance();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		ThemeCatalogResolver.setSource(new ThemeSelector(KnownHashes
				.getResolutionEntries()));

		// super.onCreate() must run first, because resolve2 reads the configuration that
		// ApplicationDelegateBase.onCreate builds and that field is null before then.
		StorageAware creator = ((StorageAware) resolve2(StorageAware.class));
		creator.setStorage(new AssetStorage(getAssets(), KnownHashes
				.getKnownHashes()));
	}
}
