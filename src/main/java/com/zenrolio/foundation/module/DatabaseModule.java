/*
 * Sets up a scoped registry of services. The base constructor first creates the registry or
 * derives it from the parent scope. This constructor then registers the platform and foundation
 * services and binds app info, rating prompts, rating UI, poll timers and the random source. Some
 * types are bound to factories and others to concrete classes.
 */
package com.zenrolio.foundation.module;

import com.zenrolio.foundation.bootstrap.FoundationServices;
import com.zenrolio.foundation.logging2.Platform;
import com.zenrolio.foundation.module.api.ScopeProvider;
import com.zenrolio.foundation.random.RandomSource;
import com.zenrolio.foundation.random.SeededRandom;
import com.zenrolio.foundation.rating.AppInfo;
import com.zenrolio.foundation.rating.AppInfoProvider;
import com.zenrolio.foundation.rating.RatingsManager;
import com.zenrolio.foundation.rating.RatingsPromptRequester;
import com.zenrolio.foundation.rating.ui.RatingsUi;
import com.zenrolio.foundation.rating.ui.StoreRatingsUi;
import com.zenrolio.foundation.time.DefaultPollTimerFactory;
import com.zenrolio.foundation.time.PollTimerFactory;

public class DatabaseModule extends ScopedComponent {
    
    public DatabaseModule(ScopeProvider parent) {
        super(parent);
        Platform.registerServices(registry);
        FoundationServices.register(registry);
        registry.register(AppInfo.class).toFactory(AppInfoProvider.factory());
        registry.register(RatingsPromptRequester.class).toFactory(RatingsManager.factory());
        registry.register(RatingsUi.class).to(StoreRatingsUi.class);
        registry.register(PollTimerFactory.class).to(DefaultPollTimerFactory.class);
        registry.register(RandomSource.class).to(SeededRandom.class);
    }

    /**
     * Returns a fixed file name that does not depend on any instance.
     */
    public static String getDefaultDatabaseName() {
        return "app.db";
    }

}
