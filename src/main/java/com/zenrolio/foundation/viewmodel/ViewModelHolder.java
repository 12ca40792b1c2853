/*
 * Creates a view model lazily and ties its lifetime to a child container. The first getViewModel
 * or initialize call creates a child of the given ContainerResolver, named after the view model
 * class. It then builds the view model through createViewModel, registers it with that child's
 * LifetimeTracker, and calls onViewModelCreated. Disposal disposes the child container and clears
 * both references, so a later getViewModel would build a fresh one. reset only resets the cancel
 * token and sets the state to true; it leaves the view model in place.
 */
package com.zenrolio.foundation.viewmodel;

import com.zenrolio.foundation.container.LifetimeTracker;
import com.zenrolio.foundation.container.ManagedContainer;
import com.zenrolio.foundation.container.resolver.ContainerResolver;
import com.zenrolio.foundation.util.CancelToken;
import com.zenrolio.foundation.util.ObservableProperty;
import com.zenrolio.foundation.util.OnceDisposable;
import com.zenrolio.foundation.util.common.Property;
import com.zenrolio.foundation.util.common.Resettable;
import com.zenrolio.foundation.util.logging.LogFlusher;
import com.zenrolio.foundation.util.logging.Logger;
import com.zenrolio.foundation.util.logging.LoggerFactory;
import com.zenrolio.foundation.viewmodel.api.ViewModel;
import com.zenrolio.foundation.viewmodel.api.ViewModelConfig;
import com.zenrolio.foundation.viewmodel.api.ViewModelHost;

public abstract class ViewModelHolder extends OnceDisposable implements
		ViewModelHost {
	private static final Logger LOG = LoggerFactory
			.createLogger("ViewModelState");
	private ViewModel viewModel;
	private ManagedContainer viewModelLocator;
	private final Class viewModelClass;
	private final ContainerResolver container;
	private final ViewModelConfig configuration;
	private final Resettable lifecycle;
	private Property state;

	protected ViewModelHolder(Class viewModelClass,
			ContainerResolver container, ViewModelConfig configuration) {
		this.viewModelClass = viewModelClass;
		this.container = container;
		this.configuration = configuration;
		this.lifecycle = new CancelToken();
		this.state = new ObservableProperty(Boolean.valueOf(true));
		// Called from the constructor, so a subclass that overrides reset runs it before its own
		// fields are initialized.
		reset();
	}

	protected ViewModel ensureViewModel() {
		if (this.viewModel == null) {
			LOG.info("Creating ViewModel '%s'", new Object[] { viewModelClass
					.getName() });
			this.viewModelLocator = this.container.createChild(this.viewModelClass
					.getName());

			// The child container tracks the lifetime of the new view model
			boolean created = false;
			// If createViewModel, resolve or track throws, the finally block disposes the
			// half-built child and clears both fields, so the next call starts over. The exception
			// still propagates and onViewModelCreated is skipped.
			try {
				this.viewModel = ((ViewModel)((LifetimeTracker)this.viewModelLocator.getResolver().resolve(LifetimeTracker.class)).track(createViewModel()));
				created = true;
			} finally {
				if (!created) {
					releaseViewModel();
				}
			}

			onViewModelCreated();
		}
		return this.viewModel;
	}

	/**
	 * Requires that ensureViewModel has run. Before that, or after release, viewModelLocator is
	 * null and this throws NullPointerException.
	 */
	protected ContainerResolver getContainer() {
		return this.viewModelLocator.getResolver();
	}

	public ViewModel getViewModel() {
		return ensureViewModel();
	}

	private void releaseViewModel() {
		if (this.viewModelLocator != null) {
			LogFlusher logFlusher = new LogFlusher(
					"Cleaning up ViewModel");
			try {
				dispose(this.viewModelLocator);
			} finally {
				logFlusher.flush();
			}
		}

		this.viewModelLocator = null;
		this.viewModel = null;
	}

	public void reset() {
		this.lifecycle.reset();
		getState().setValue(Boolean.valueOf(true));
	}

	protected abstract void onViewModelCreated();

	protected abstract ViewModel createViewModel();

	public Property getState() {
		return this.state;
	}

	public boolean initialize() {
		this.viewModel = ensureViewModel();
		return true;
	}

	protected void onFirstDispose() {
		releaseViewModel();
		super.onFirstDispose();
	}
}
