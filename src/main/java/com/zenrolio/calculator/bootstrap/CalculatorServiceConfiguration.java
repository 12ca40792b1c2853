/*
 * Builds the calculator's main database-backed service scope. The full constructor stores the data
 * source and product as instances and lets the product add its own bindings. It then registers
 * preferences, prompt-trigger and theme bindings, applies the optional configurator, and finally
 * adds the advertising, database and table bindings. DatabaseHolder and TableProvider are
 * factories: tables are read from the resolved DatabaseHolder, which is opened under the given
 * name through StorageFactory. Two static helpers let a caller choose either the full cache and
 * crypto bindings or null cache implementations.
 */
package com.zenrolio.calculator.bootstrap;

import com.zenrolio.calculator.core.DisplayPreferences;
import com.zenrolio.calculator.core.DisplayPreferences.PreferencesLoader;
import com.zenrolio.calculator.preferences.NumberCalculatorModel;
import com.zenrolio.calculator.preferences.StorageFactory;
import com.zenrolio.calculator.themes.HistoryStore;
import com.zenrolio.calculator.themes.ScreenFormatSelector;
import com.zenrolio.calculator.themes.ThemeCallback;
import com.zenrolio.calculator.themes.ThemeCatalogResolver;
import com.zenrolio.calculator.themes.ThemeCatalogSettingsUpdater;
import com.zenrolio.calculator.themes.ThemeCommand;
import com.zenrolio.calculator.themes.ThemeDownloader;
import com.zenrolio.calculator.themes.ThemeLoaderPair;
import com.zenrolio.calculator.themes.ThumbnailCacheUpdater;
import com.zenrolio.calculator.products.base.BaseCalculatorProduct;
import com.zenrolio.foundation.advertising.AdHost;
import com.zenrolio.foundation.advertising.AdPresenter;
import com.zenrolio.foundation.advertising.AdSwitcher;
import com.zenrolio.foundation.cache.CacheDownloadManager;
import com.zenrolio.foundation.cache.CacheProvider;
import com.zenrolio.foundation.cache.CacheStorage;
import com.zenrolio.foundation.cache.CacheStore;
import com.zenrolio.foundation.cache.FileCacheManager;
import com.zenrolio.foundation.cache.FileFetcher;
import com.zenrolio.foundation.cache.LayeredCache;
import com.zenrolio.foundation.cache.NullCacheStorage;
import com.zenrolio.foundation.cache.NullRemoteSource;
import com.zenrolio.foundation.cache.RemoteSource;
import com.zenrolio.foundation.cache.StorageAware;
import com.zenrolio.foundation.container.ManagedContainer;
import com.zenrolio.foundation.container.registration.FactoryCreator;
import com.zenrolio.foundation.container.resolver.ContainerResolver;
import com.zenrolio.foundation.util.logging.Contract;
import com.zenrolio.foundation.util.functions.ValueAction;
import com.zenrolio.foundation.module.DatabaseModule;
import com.zenrolio.foundation.module.api.ScopeProvider;
import com.zenrolio.foundation.rating.PromptTrigger;
import com.zenrolio.foundation.rating.config.Identity;
import com.zenrolio.foundation.storage.DataSourceProvider;
import com.zenrolio.foundation.storage.database.DatabaseHolder;
import com.zenrolio.foundation.storage.database.TableProvider;

public class CalculatorServiceConfiguration extends DatabaseModule {

    /**
     * Delegates to the full constructor with getDefaultDatabaseName(), so only the database name
     * differs.
     */
    public CalculatorServiceConfiguration(DataSourceProvider dataSourceProvider, PlaceholderBootstrap baseModule, BaseCalculatorProduct product, ValueAction<ManagedContainer> configurator) {
        this(dataSourceProvider, baseModule, getDefaultDatabaseName(), product, configurator);
    }
    
    /**
     * Passes just the scope provider to the parent, so none of this class's bindings are
     * registered on this path.
     */
    public CalculatorServiceConfiguration(ScopeProvider baseScopeProvider) {
        super(baseScopeProvider);
    }

    public CalculatorServiceConfiguration(DataSourceProvider dataSourceProvider, PlaceholderBootstrap baseModule, final String name, BaseCalculatorProduct product, ValueAction<ManagedContainer> configurator) {
        super(baseModule);

        // Only name and product are checked; a null configurator is skipped below rather than
        // rejected.
        Contract.requireNotNull(name);
        Contract.requireNotNull(product);

        registry.register(DataSourceProvider.class).toInstance(dataSourceProvider);
        registry.register(BaseCalculatorProduct.class).toInstance(product);
        // The same product object is bound as both BaseCalculatorProduct and Identity, so both
        // types resolve to one instance.
        registry.register(Identity.class).toInstance(product);
        
        // The product registers first, then this class's calculator and state bindings, then the
        // configurator, so the configurator's registrations come after all of these.
        product.registerServices(registry);
        
        registerCalculatorServices(registry);
        registerStateBindings(registry);
        
        if (configurator != null) {
            configurator.invoke(registry);
        }

        registry.register(AdPresenter.class).to(AdSwitcher.class);
        // AdHost resolves through AdPresenter, which is bound to AdSwitcher.
        registry.register(AdHost.class).redirectTo(AdPresenter.class);

        // The holder is built by a factory, which resolves StorageFactory and opens storage under
        // name; name is final so the anonymous class can capture it.
        registry.register(
                             DatabaseHolder.class).
                             toFactory(
                                      new FactoryCreator() {

                                          @Override
                                          public Object create(ContainerResolver resolver) {
                                          
                                              return createHelper(resolver, name);
                                           
                                          }
                                     });
        
        // This factory depends on the DatabaseHolder binding above, since tables are taken from
        // the resolved holder.
        registry.register(
                     TableProvider.class).
                     toFactory(new FactoryCreator() {

						  @Override
						  public Object create(ContainerResolver resolver) {
							
							  return createTableProvider(resolver);
						  }

                          
                          public TableProvider createTableProvider(
                                                                      ContainerResolver resolver) {
                              return resolver.resolve(
                                                     DatabaseHolder.class).
                                                     getTables();
                          }
                     });
        
    }
    
 
    /**
     * Registers PreferencesLoader as its own type and derives DisplayPreferences and PromptTrigger
     * from other resolved services.
     */
    private void registerCalculatorServices(ManagedContainer viewModelRegistry) {
        viewModelRegistry.register(PreferencesLoader.class).registerSelf();
        viewModelRegistry.register(DisplayPreferences.class).toFactory(new FactoryCreator() {

			@Override
			public Object create(ContainerResolver resolver) {
				return loadPreferences(resolver);
			}

			// DisplayPreferences are obtained by resolving PreferencesLoader and calling load() on
			// it.
			public DisplayPreferences loadPreferences(ContainerResolver resolver) {
				return resolver.resolve(
						PreferencesLoader.class).
						load();
			}

        });
		
        viewModelRegistry.register(PromptTrigger.class).toFactory(new FactoryCreator() {

			@Override
			public Object create(ContainerResolver resolver) {
				return createPromptTrigger(resolver);
			}

			// This class never binds NumberCalculatorModel, so another binding must supply it; the
			// trigger is that model's number state.
			public PromptTrigger createPromptTrigger(ContainerResolver resolver) {
				return resolver.resolve(NumberCalculatorModel.class).getNumberState();
			}
		});
    }

    /**
     * Binds the theme and history interfaces to their concrete classes and registers
     * ScreenFormatSelector under its own type.
     */
    private void registerStateBindings(ManagedContainer viewModelRegistry) {
        viewModelRegistry.register(ThemeLoaderPair.class).to(ThemeCatalogResolver.class);
        viewModelRegistry.register(ThemeCommand.class).to(ThemeCatalogSettingsUpdater.class);
        viewModelRegistry.register(ThemeCallback.class).to(ThumbnailCacheUpdater.class);
        viewModelRegistry.register(HistoryStore.class).to(ThemeDownloader.class);
        viewModelRegistry.register(ScreenFormatSelector.class).registerSelf();
    }

    /**
     * Static, so it can be applied to any container; StorageAware resolves through the
     * CacheStorage binding, which here is LayeredCache.
     */
    public static void registerCacheServices(ManagedContainer viewModelRegistry) {
        viewModelRegistry.register(FileFetcher.class).to(FileCacheManager.class);
        viewModelRegistry.register(RemoteSource.class).to(CacheStore.class);
        viewModelRegistry.register(CacheProvider.class).to(CacheDownloadManager.class);
        viewModelRegistry.register(CacheStorage.class).to(LayeredCache.class);
        viewModelRegistry.register(StorageAware.class).redirectTo(CacheStorage.class);
        viewModelRegistry.register(com.zenrolio.foundation.crypto.ResourceStore.class).to(com.zenrolio.foundation.crypto.HttpResourceStore.class);
        viewModelRegistry.register(com.zenrolio.foundation.crypto.Decryptor.class).to(com.zenrolio.foundation.crypto.Sha256Verifier.class);
        viewModelRegistry.register(com.zenrolio.foundation.crypto.DecryptorFactory.class).to(com.zenrolio.foundation.crypto.Rc4DecryptorFactory.class);
    }

    /**
     * Binds only RemoteSource and CacheStorage; FileFetcher, CacheProvider, StorageAware and the
     * crypto types are left unbound by this helper.
     */
    public static void registerNullCacheServices(ManagedContainer viewModelRegistry) {
        viewModelRegistry.register(RemoteSource.class).to(NullRemoteSource.class);
        viewModelRegistry.register(CacheStorage.class).to(NullCacheStorage.class);
    }

	/**
	 * Called from the DatabaseHolder factory; the storage name comes from the constructor
	 * argument.
	 */
	private DatabaseHolder createHelper(ContainerResolver resolver, final String name) {
		StorageFactory factory = resolver.resolve(StorageFactory.class);
		return factory.openStorage(name);
	}
}
