/*
 * Configures one calculator product. It picks ad banner sizes from the space available, registers
 * its store features and services into the application's container, and supplies the version and
 * feedback subject through the Identity getters. The two SupportFeatures values arrive through the
 * constructor and are later bound under Options and Provider, before the provider attaches to that
 * same container.
 */
package com.zenrolio.calculator.products;

import com.zenrolio.calculator.bootstrap.CalculatorServiceConfiguration;
import com.zenrolio.calculator.preferences.CalculatorStorageFactory;
import com.zenrolio.calculator.products.base.BaseCalculatorProduct;
import com.zenrolio.foundation.advertising.configuration.AdConfig;
import com.zenrolio.foundation.advertising.configuration.AdMobConfig;
import com.zenrolio.foundation.advertising.configuration.AmazonConfig;
import com.zenrolio.foundation.advertising.configuration.MillennialConfig;
import com.zenrolio.foundation.android.FoundationApplication;
import com.zenrolio.foundation.android.platform.PlatformServices;
import com.zenrolio.foundation.android.behavior.SupportFeatures;
import com.zenrolio.foundation.container.ManagedContainer;
import com.zenrolio.foundation.layout.Size;
import com.zenrolio.foundation.rating.config.Options;
import com.zenrolio.foundation.rating.config.Provider;
import com.zenrolio.foundation.util.StringHelper;

import java.util.ArrayList;

/**
 * The art calculator with ads: its store features, storage, theme cache and ad networks.
 */
public class ArtfulProduct extends BaseCalculatorProduct {
    /**
     * Ad unit keys: placeholders, as the ad networks are stand-ins (see the README).
     */
    private static final String ADMOB_KEY = "YOUR_ADMOB_UNIT_ID";
    private static final String AMAZON_KEY = "YOUR_AMAZON_UNIT_ID";
    private static final String AMAZON_APP_KEY = "YOUR_AMAZON_APP_KEY";
    private static final String MILLENNIAL_KEY = "YOUR_MILLENNIAL_UNIT_ID";

    private final SupportFeatures options;
    private final SupportFeatures provider;

    public ArtfulProduct(SupportFeatures options, SupportFeatures provider) {
        this.options = options;
        this.provider = provider;
    }

    /**
     * The ads that fit the given space: the largest banner of each network that fits.
     */
    public static Iterable createAds(Size space) {
        // One configuration is added per network, in a fixed order, so the list always holds three
        // entries.
        ArrayList ads = new ArrayList();
        // Starts from the 320x50 banner and tries the larger sizes from biggest down, so the
        // largest one fitsWithin accepts wins. For example, a space that accepts 468x60 but not
        // 728x90 gets 468x60.
        AdMobConfig.BannerSize adMobSize = AdMobConfig.BannerSize.BannerAd320x50;
        if (AdConfig.fitsWithin(new Size(728, 90), space)) {
            adMobSize = AdMobConfig.BannerSize.BannerAd728x90;
        } else if (AdConfig.fitsWithin(new Size(468, 60), space)) {
            adMobSize = AdMobConfig.BannerSize.BannerAd468x60;
        }
        ads.add(new AdMobConfig(ADMOB_KEY, adMobSize));
        // Same pattern with a single larger candidate: 600x90 when it fits, otherwise 320x50.
        AmazonConfig.AmazonAdSize amazonSize = AdConfig.fitsWithin(new Size(600, 90), space)
                ? AmazonConfig.AmazonAdSize.AD_SIZE_600x90 : AmazonConfig.AmazonAdSize.AD_SIZE_320x50;
        ads.add(new AmazonConfig(AMAZON_KEY, AMAZON_APP_KEY, amazonSize));
        // This network chooses its own size from the space through getBestSize.
        ads.add(new MillennialConfig(MILLENNIAL_KEY, MillennialConfig.getBestSize(space)));
        return ads;
    }

    /**
     * Registers the store features (options, provider and the billing client they bind), the
     * platform services, the calculator's SQLite storage, and the theme cache with its downloads.
     */
    @Override
    public void registerServices(ManagedContainer container) {
        // Both store features are bound to the exact instances given at construction, and only
        // then is the provider attached to the container that holds them.
        container.register(Options.class).toInstance(options);
        container.register(Provider.class).toInstance(provider);
        provider.attach(container);
        // Binds the Android platform services against the running application instance.
        PlatformServices.register(container, FoundationApplication.getInstance());
        CalculatorStorageFactory.registerDependencies(container);
        CalculatorServiceConfiguration.registerCacheServices(container);
    }

    /**
     * No feedback address is configured for this build.
     */
    @Override
    public String getName() {
        return "";
    }

    @Override
    public String getHost() {
        FoundationApplication app = FoundationApplication.getInstance();
        try {
            // Reads the installed package's version name from the package manager; flag 0 asks for
            // no extra package data.
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            // If the package manager cannot find the app's own package, an empty version is
            // returned instead of an exception.
            return "";
        }
    }

    @Override
    public String getPath() {
        FoundationApplication app = FoundationApplication.getInstance();
        // Formats the FeedbackSubjectFormat string with the AppName string as its argument.
        return StringHelper.format(app.getString(com.zenrolio.calculator.freeartful.R.string.FeedbackSubjectFormat),
                app.getString(com.zenrolio.calculator.freeartful.R.string.AppName));
    }
}
