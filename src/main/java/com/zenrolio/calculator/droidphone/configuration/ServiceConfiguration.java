/*
 * Bootstrap layer that ApplicationDelegateBase builds on its CalculatorServiceConfiguration at
 * each initialize call. It supplies a view-model config factory, registers the given container as
 * the DataSourceProvider, and binds the view-model host, the calculator view model and
 * SupportFeatures.
 */
package com.zenrolio.calculator.droidphone.configuration;

import com.zenrolio.calculator.bootstrap.CalculatorBootstrap;
import com.zenrolio.calculator.bootstrap.CalculatorServiceConfiguration;
import com.zenrolio.calculator.viewmodel.CalculatorViewModelContract;
import com.zenrolio.foundation.android.ViewModelBinder;
import com.zenrolio.foundation.android.behavior.SupportFeatures;
import com.zenrolio.foundation.container.registration.FactoryCreator;
import com.zenrolio.foundation.container.resolver.ContainerResolver;
import com.zenrolio.foundation.rating.config.Provider;
import com.zenrolio.foundation.storage.DataSourceProvider;
import com.zenrolio.foundation.viewmodel.NullViewModelHost;
import com.zenrolio.foundation.viewmodel.api.ViewModelConfig;

public class ServiceConfiguration extends CalculatorBootstrap {

	public ServiceConfiguration(CalculatorServiceConfiguration base, DataSourceProvider baseContainer) {
		super(new FactoryCreator() {
			@SuppressWarnings("unchecked")
			@Override
			public ViewModelConfig create(ContainerResolver resolver) {
				// Each resolver passed in gets its own ViewModelBinder.
				return new ViewModelBinder(resolver);
			}
		}, base);
		// The argument is the per-initialize ServiceContainer from ApplicationDelegateBase; this
		// exact instance is bound rather than one the registry creates.
		registry.register(DataSourceProvider.class).toInstance(baseContainer);
		registerServices();
	}

	protected void registerServices() {
		registry.register(NullViewModelHost.class).registerSelf();
		registry.register(CalculatorViewModelContract.class).to(CalculatorConfiguration.class);
		// SupportFeatures is served through the Provider binding rather than a class of its own.
		registry.register(SupportFeatures.class).redirectTo(Provider.class);
	}
	
}
