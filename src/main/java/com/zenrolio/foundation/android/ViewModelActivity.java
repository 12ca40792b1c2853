/*
 * Ties an activity's lifecycle to a view model supplied by the application object. onCreate caches
 * the application, each onResume asks it to bind a view model for this activity, and each onPause
 * hands control back to the subclass to unbind. Subclasses supply the key and type classes and a
 * logger through the constructor, and implement the bind and unbind hooks.
 */
package com.zenrolio.foundation.android;

import android.app.Activity;
import android.os.Bundle;

import com.zenrolio.foundation.viewmodel.api.ViewModel;
import com.zenrolio.foundation.util.logging.Logger;

public abstract class ViewModelActivity extends Activity {

	protected final Logger logger;

	/// View model instance
	private ViewModel viewModel;

	protected ViewModel getViewModel() {
		return viewModel;
	}

	/// Application object
	private FoundationApplication appDelegate;

	public FoundationApplication getAppDelegate() {
		return appDelegate;
	}

	/**
	 * Passed to the application as the key for which view model to bind.
	 */
	private Class viewModelClass;
	/**
	 * Used with Class.cast on the bound object, which throws ClassCastException if that object is
	 * not an instance of this type.
	 */
	private Class viewModelType;

	protected ViewModelActivity(Class viewModelClass, Class viewModelType, Logger logger) {
		this.logger = logger;
		this.viewModelClass = viewModelClass;
		this.viewModelType = viewModelType;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		logger.info("OnCreate instance %d", hashCode());
		super.onCreate(savedInstanceState);

		// Must be set here, because onResume uses it and Android calls onCreate first; the cast
		// fails if the application is not a FoundationApplication.
		appDelegate = (FoundationApplication) getApplication();
	}

	@Override
	protected void onPause() {
		logger.info("OnPause %d", hashCode());
		super.onPause();

		// Runs after super.onPause; the viewModel field keeps its last value until the next
		// onResume replaces it.
		onUnbindViewModel();
	}

	@Override
	protected void onResume() {
		logger.info("OnResume %d", hashCode());
		super.onResume();

		logger.debug("OnResume %d - app delegate bind view model", hashCode());
		// A fresh binding is requested on every resume, with this activity passed along.
		viewModel = (ViewModel) viewModelType.cast(appDelegate.bindViewModel(viewModelClass, this));

		logger.debug("OnResume %d - binding view model", hashCode());
		// Called only after viewModel is assigned, so getViewModel in the hook returns the newly
		// bound instance.
		onBindViewModel();

		logger.debug("OnResume %d - complete", hashCode());
	}

	@Override
	protected void onRestart() {
		logger.debug("OnRestart instance %d", hashCode());
		super.onRestart();
	}

	@Override
	protected void onStart() {
		logger.info("OnStart instance %d", hashCode());
		super.onStart();

		logger.debug("OnStart instance - complete %d", hashCode()); 
	}

	@Override
	protected void onStop() {
		logger.info("OnStop instance %d", hashCode());
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		logger.info("OnDestroy instance %d", hashCode());
		super.onDestroy();
	}

	protected abstract void onBindViewModel();
	protected abstract void onUnbindViewModel();
}
