/*
 * Builds an AppInfo from three config objects resolved from a dependency container. The getters
 * only delegate and keep no state of their own.
 */
package com.zenrolio.foundation.rating;

import com.zenrolio.foundation.container.registration.FactoryCreator;
import com.zenrolio.foundation.container.resolver.ContainerResolver;
import com.zenrolio.foundation.rating.config.Identity;
import com.zenrolio.foundation.rating.config.Options;
import com.zenrolio.foundation.rating.config.Provider;

/**
 * Maps each AppInfo getter onto a config object: version from Identity.getHost, store name from
 * Options.getVersionName, package from Options.getPackageName, trial from Options.isEnabled, and
 * user id from Provider.getTag.
 */
public class AppInfoProvider implements AppInfo {
    private final Options packageInfo;
    private final Identity buildInfo;
    private final Provider storeInfo;

    /**
     * The arguments are stored unchecked, so a null dependency fails only when its getter runs.
     */
    public AppInfoProvider(Options packageInfo, Identity buildInfo, Provider storeInfo) {
        this.packageInfo = packageInfo;
        this.buildInfo = buildInfo;
        this.storeInfo = storeInfo;
    }

    /**
     * Each create call resolves Options, Identity and Provider again and builds a new
     * AppInfoProvider. A resolved object of the wrong type fails with ClassCastException.
     */
    public static FactoryCreator factory() {
        return new FactoryCreator() {
            @Override
            public Object create(ContainerResolver resolver) {
                return createAppInfo(resolver);
            }

            public AppInfo createAppInfo(ContainerResolver resolver) {
                Options packageInfo = (Options) resolver.resolve(Options.class);
                Identity buildInfo = (Identity) resolver.resolve(Identity.class);
                Provider storeInfo = (Provider) resolver.resolve(Provider.class);
                return new AppInfoProvider(packageInfo, buildInfo, storeInfo);
            }
        };
    }

    @Override
    public String getVersionName() {
        return buildInfo.getHost();
    }

    @Override
    public String getStoreName() {
        return packageInfo.getVersionName();
    }

    @Override
    public String getPackageName() {
        return packageInfo.getPackageName();
    }

    @Override
    public boolean isTrial() {
        return packageInfo.isEnabled();
    }

    @Override
    public String getUserId() {
        return storeInfo.getTag();
    }
}
