/*
 * Drives calculator start-up in two stages. The constructor fixes locale and number handling and
 * creates the long-lived base container. onCreate warms preferences and builds the service
 * configuration from that container, the product from createViewHandler, and a hook to
 * registerBindings. initialize(Activity) then layers a ServiceConfiguration and a
 * CalculatorViewLayer over that configuration with a fresh container, and subclasses fill the view
 * registry through addExceptionHandler. onCreate must therefore run before initialize and
 * resolve2.
 */
package com.zenrolio.calculator.droidphone.application;

import android.app.Activity;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.zenrolio.calculator.bootstrap.CalculatorServiceConfiguration;
import com.zenrolio.calculator.bootstrap.PlaceholderBootstrap;
import com.zenrolio.calculator.droidphone.configuration.CalculatorViewLayer;
import com.zenrolio.calculator.droidphone.configuration.ServiceConfiguration;
import com.zenrolio.calculator.products.base.BaseCalculatorProduct;
import com.zenrolio.calculator.preferences.DecimalNumberFactory;
import com.zenrolio.calculator.preferences.LocalizedCalculatorConfiguration;
import com.zenrolio.foundation.android.FoundationApplication;
import com.zenrolio.foundation.android.behavior.NoOpBillingBehavior;
import com.zenrolio.foundation.android.behavior.SupportFeatures;
import com.zenrolio.foundation.container.ManagedContainer;
import com.zenrolio.foundation.util.logging.Logger;
import com.zenrolio.foundation.util.logging.LoggerFactory;
import com.zenrolio.foundation.logging2.Platform;
import com.zenrolio.foundation.rating.billing.Store;
import com.zenrolio.foundation.storage.DataSourceProvider;

import com.zenrolio.foundation.util.functions.Event;
import com.zenrolio.foundation.util.functions.ValueAction;

public abstract class ApplicationDelegateBase extends FoundationApplication {

	protected static final Logger log = LoggerFactory.createLogger("CalculatorApplicationDelegateBase");
	
	/**
	 * Holds one Event exposed as the data source; resume raises it with the application as
	 * argument.
	 */
	private class ServiceContainer implements DataSourceProvider {
		private Event registry = new Event();
		@Override
		public Event getSource() {
			return registry;
		}
	};
	
	private CalculatorServiceConfiguration configuration;
	private final ServiceContainer baseContainer;
	/**
	 * Null until initialize(Activity) runs; each call replaces it with a new ServiceContainer.
	 */
	private ServiceContainer container;
	
	protected ApplicationDelegateBase() {
		super(log);
		LocalizedCalculatorConfiguration.useDefaultLocale();
		DecimalNumberFactory.register();
		baseContainer = new ServiceContainer();
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		warmUpPreferences();
		configuration = createConfiguration(baseContainer);
	}

	// Loads the default shared preferences on a background thread.
	private void warmUpPreferences() {
		// Platforms reporting version 1 or lower skip the warm-up.
		if (Platform.getInstance().getVersion() <= 1)
			return;
		
	    new AsyncTask<Void, Void, Void>() {
	        @Override
	        protected Void doInBackground(final Void... params) {
	            // Reading any key, here "DUMMY", forces the load; the value is discarded.
	            PreferenceManager.getDefaultSharedPreferences(ApplicationDelegateBase.this).getString("DUMMY", null);
	            return null;
	        }
	    }.execute();
    }

	/**
	 * Resolves from the scope of the configuration built in onCreate; before onCreate the
	 * configuration field is null.
	 */
	protected Object resolve2(Class target) {
		return configuration.getScope().resolve(target);
	}
	
	@SuppressWarnings("unchecked")
	public void initialize(Activity activity) {
		log.debug("Initialize - start");
		container = new ServiceContainer();
		
		ServiceConfiguration services = new ServiceConfiguration(configuration, container);
		CalculatorViewLayer viewLayer = new CalculatorViewLayer(services, new ValueAction<ManagedContainer>() {
			@Override
			public void invoke(ManagedContainer controls) {
				addExceptionHandler(controls);
			}
			
		});
		
		log.debug("Initialize - CreatedViewLayer");
		// Passes the view layer's scope, not the configuration's, to the two-argument initialize
		// overload.
		initialize(activity, viewLayer.getScope());
		log.debug("Initialize - complete");
	}

	protected void registerBindings(ManagedContainer app) {
		// Default app bindings, run through the action built in createConfiguration; an override
		// replaces the no-op Store binding.
		app.register(Store.class).to(NoOpBillingBehavior.class);
	}
	
	public void resume() {
		baseContainer.getSource().raise(this);
		// resume may run before initialize, when only the base container exists.
		if (container != null) {
			container.getSource().raise(this);
		}
	}
	
	private CalculatorServiceConfiguration createConfiguration(DataSourceProvider baseContainer) {
		// Calls the abstract getPackageInfo2 and createViewHandler from onCreate, so subclass
		// implementations must work before initialize.
		BaseCalculatorProduct viewFlagResolver = createViewHandler(getPackageInfo2());
		PlaceholderBootstrap mediator = new PlaceholderBootstrap();
		// Wraps registerBindings so CalculatorServiceConfiguration decides when app bindings run
		// and on which container.
		ValueAction<ManagedContainer> appBindings = new ValueAction<ManagedContainer>() {
			@Override
			public void invoke(ManagedContainer container) {

				registerBindings(container);
			}
		};
		return new CalculatorServiceConfiguration(baseContainer, mediator, viewFlagResolver, appBindings);
	}

	protected abstract BaseCalculatorProduct createViewHandler(SupportFeatures packageInfo2);

	protected abstract SupportFeatures getPackageInfo2();

	protected abstract void addExceptionHandler(ManagedContainer controls);
}
