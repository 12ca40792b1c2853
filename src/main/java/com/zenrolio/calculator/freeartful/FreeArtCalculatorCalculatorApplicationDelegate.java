/*
 * Sets up the free Artful calculator app by extending CalculatorApplication. loadSegments
 * registers the Amazon, AdMob and Millennial ad factories and then returns the ads that
 * ArtfulProduct creates for the screen size. The app fills a ManagedContainer with bindings from
 * two places: registerBindings binds Store to GooglePlayPurchaseService, and the module that
 * getPackageInfo2 returns binds BillingClient to BootstrapConfiguration. BootstrapConfiguration's
 * constructor takes a Store among its arguments.
 */
package com.zenrolio.calculator.freeartful;

import android.content.Intent;

import com.zenrolio.calculator.droidphone.app.CalculatorApplication;
import com.zenrolio.calculator.products.ArtfulProduct;
import com.zenrolio.foundation.advertising.admob.AdMobRegistrar;
import com.zenrolio.foundation.advertising.amazon.AmazonRegistrar;
import com.zenrolio.foundation.advertising.millennial.MillennialAdsRegistrar;
import com.zenrolio.foundation.android.behavior.SupportFeatures;
import com.zenrolio.foundation.android.behavior.store.GooglePlayDeviceInfo;
import com.zenrolio.foundation.android.behavior.store.GooglePlaySupportBehavior;
import com.zenrolio.foundation.rating.config.Identity;
import com.zenrolio.foundation.rating.config.Options;
import com.zenrolio.foundation.rating.billing.BillingClient;
import com.zenrolio.foundation.rating.billing.Store;
import com.zenrolio.foundation.container.ManagedContainer;
import com.zenrolio.foundation.inapppurchase.googleplay.GooglePlayPurchaseService;
import com.zenrolio.foundation.layout.Size;
import com.zenrolio.foundation.logging.Logger;

public class FreeArtCalculatorCalculatorApplicationDelegate extends CalculatorApplication {

    public FreeArtCalculatorCalculatorApplicationDelegate() {
        super("YOUR_APP_KEY");
    }

    @Override
    public Iterable loadSegments(Size screenSize) {
        // All three registrar calls run each time loadSegments is called, and they run before
        // createAds.
        AmazonRegistrar.register();
        AdMobRegistrar.register();
        MillennialAdsRegistrar.registerAdFactories();

        return ArtfulProduct.createAds(screenSize);
    }

    @Override
    protected SupportFeatures getPackageInfo2() {
        return new ServiceRegistrationModule();
    }

    /**
     * This is a non-static inner class, so each instance keeps a reference to the enclosing
     * delegate. attach adds exactly one binding.
     */
    private class ServiceRegistrationModule extends GooglePlayDeviceInfo {
        @Override
        public void attach(ManagedContainer container) {
            container.register(BillingClient.class).to(BootstrapConfiguration.class);
        }
    }

    /**
     * Public and static, so it can be built without an outer delegate instance. It passes all four
     * constructor arguments straight to GooglePlaySupportBehavior and overrides four members with
     * fixed results: null from isEnabled and getLabel, false from getKey and true from getValue.
     */
    public static class BootstrapConfiguration extends GooglePlaySupportBehavior {
        public BootstrapConfiguration(Options options, Identity identity,
                Store store, Logger logger) {
            super(options, identity, store, logger);
        }

        @Override
        protected Intent isEnabled() {
            return null;
        }

        @Override
        public boolean getKey() {
            return false;
        }

        @Override
        public boolean getValue() {
            return true;
        }

        @Override
        protected Intent getLabel() {
            return null;
        }

    }

    @Override
    protected void registerBindings(ManagedContainer container) {
        container.register(Store.class).to(GooglePlayPurchaseService.class);
    }

}
