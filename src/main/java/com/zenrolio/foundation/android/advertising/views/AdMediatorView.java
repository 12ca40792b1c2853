/*
 * Hosts ad unit views in a RelativeLayout and passes their controllers to an AdMediator.
 * initialize clears the child views and stops any iterator left from an earlier call. It then adds
 * units one at a time: the factory turns each config into a controller, its view gets the layout
 * rules and is added invisible, and the wrapped controller goes to the mediator. Each following
 * unit is posted 50 ms after the one before. Callbacks get initAds at the start, and
 * onInitAdsFinished after the last unit or when an earlier run is cut short. The constructor
 * installs the ad exception handler with the same callbacks.
 */
package com.zenrolio.foundation.android.advertising.views;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenrolio.foundation.advertising.configuration.AdConfig;
import com.zenrolio.foundation.ads.control.AdController;
import com.zenrolio.foundation.ads.control.AdControllerFactory;
import com.zenrolio.foundation.ads.control.ContainerAdFactory;
import com.zenrolio.foundation.advertising.mediation.AdListener2;
import com.zenrolio.foundation.advertising.mediation.AdMediator;
import com.zenrolio.foundation.advertising.mediation.AdUnitWrapper;
import com.zenrolio.foundation.android.advertising.errors.AdExceptionHandler;
import com.zenrolio.foundation.android.platform.LayoutHost;
import com.zenrolio.foundation.container.ManagedContainer;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.layout.IndexResolver;
import com.zenrolio.foundation.util.Iterables;
import com.zenrolio.foundation.util.logging.Logger;
import com.zenrolio.foundation.util.logging.LoggerFactory;

import java.util.Iterator;

/**
 * View that hosts the ad units created from the given ad configurations.
 */
public class AdMediatorView extends RelativeLayout {

	private final static Logger logger = LoggerFactory
			.createLogger("AdMediatorView");
	/**
	 * Iterator of the latest initialize, kept so the next initialize can stop a run that still has
	 * posted callbacks pending.
	 */
	private AdUnitIterator iterator;
	private int[] layoutRules;
	private AdMediator mediator;
	private final AdListener2 callbacks;

	/**
	 * Iterator that can be stopped early. After stop, hasNext is false, so a delayed addNextAdUnit
	 * left over from an earlier initialize adds nothing more.
	 */
	private static class AdUnitIterator implements Iterator<AdConfig> {

		private Iterator<AdConfig> iterator;
		private boolean exhausted;

		public AdUnitIterator(Iterable<AdConfig> iterable) {
			iterator = iterable.iterator();
			exhausted = false;
		}

		public void stop() {
			exhausted = true;
		}

		@Override
		public boolean hasNext() {
			// Turns false after stop even while configs remain, which ends the chain of posted
			// addNextAdUnit calls.
			return !exhausted && iterator.hasNext();
		}

		@Override
		public void remove() {
			// Not needed;
		}

		@Override
		public AdConfig next() {
			return nextAdUnit();
		}

		public AdConfig nextAdUnit() {
			return iterator.next();
		}
	}

	public AdMediatorView(Context context, AdListener2 callbacks) {
		super(context);
		this.callbacks = callbacks;
		enableSoftwareLayer(this);
		// Runs for every view created; after the first call it only replaces the reporter.
		AdExceptionHandler.install(callbacks);
	}

	public void initialize(Iterable<AdConfig> ads, int[] layoutRules,
			AdMediator mediator, AdControllerFactory controllerFactory) {
		
	    callbacks.initAds();

	    logger.warn("Initializing with %d ads", (Object) Iterables.count(ads));

		try {
			removeAllViewsInLayout();
			AdUnitIterator iterator = new AdUnitIterator(ads);
			// The earlier run is stopped and its finish is signalled before the new run replaces
			// it, even if it never reached its last unit.
			if (this.iterator != null) {
				this.iterator.stop();
				callbacks.onInitAdsFinished();
			}
			this.iterator = iterator;
			this.layoutRules = layoutRules;
			this.mediator = mediator;
			addNextAdUnit(iterator, controllerFactory);

		} catch (RuntimeException ex) {
			// Catches a RuntimeException from clearing views, from setup or from adding the first
			// unit; units added later from posted runnables run outside this try.
			callbacks.onAdError("ErrorInitializingAds", ex);
		}
	}

	public static AdControllerFactory createAdUnitFactory(LayoutHost viewAccessor, com.zenrolio.foundation.logging.Logger logger) {
	    
		// Binds Activity and Context to the same host activity, along with the logger,
		// IndexResolver and ElementFactory, for the returned ContainerAdFactory to resolve.
		ManagedContainer container = new ManagedContainer("AdUnitContainer");
		container.register(Activity.class).toInstance(viewAccessor.getActivity());
		container.register(Context.class).toInstance(viewAccessor.getActivity());
		container.register(com.zenrolio.foundation.logging.Logger.class).toInstance(logger);
		container.register(IndexResolver.class).toInstance(viewAccessor.getIndexResolver());
		container.register(ElementFactory.class).toInstance(viewAccessor.getElementFactory());
		return new ContainerAdFactory(logger, container.getResolver());
	}

	/**
	 * Uses a software layer for the view on API levels above 10.
	 */
	private void enableSoftwareLayer(View view) {
		// setLayerType exists only from API 11, so older versions keep their default layer.
		if (android.os.Build.VERSION.SDK_INT > 10) {
			view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}

	private void addNextAdUnit(final AdUnitIterator iterator,
			final AdControllerFactory factory) {
		// Adds one unit per call. If more remain, the next call is posted 50 ms later on this
		// view's queue; otherwise onInitAdsFinished is sent. For an empty ads list with no earlier
		// run, nothing is added and no finish callback fires.
		if (iterator.hasNext()) {
			addAdUnit(iterator.nextAdUnit(), factory);
			if (iterator.hasNext()) {
				postDelayed(new Runnable() {

					@Override
					public void run() {
						addNextAdUnit(iterator, factory);
					}
				}, 50);
			} else {
				callbacks.onInitAdsFinished();
			}
		}
	}

	private void addAdUnit(AdConfig config, AdControllerFactory factory) {

		// A show rate of exactly 0 skips the unit completely: it is never created and never passed to
		// the mediator.
		if (config.getShowRate() == 0) {
			logger.warn("Ignoring ad unit of type %s because "
					+ "the show rate is 0.0", config.getTypeName());
			return;
		}

		logger.warn("Creating ad unit of type %s", config.getTypeName());
		AdController adUnit = factory.createController(config);
		// A null controller skips the unit, so it gets no view and no mediator entry.
		if (adUnit == null) {
			return;
		}
		View view = (View) adUnit.getView().getTag();
		enableSoftwareLayer(view);
		ViewGroup.LayoutParams liLayoutParams = view.getLayoutParams();
		RelativeLayout.LayoutParams rLayoutParams;
		// Existing RelativeLayout params are reused and keep their size; any other params type is
		// replaced by wrap_content in both directions.
		if (liLayoutParams instanceof RelativeLayout.LayoutParams) {
			rLayoutParams = (RelativeLayout.LayoutParams) liLayoutParams;
		} else {
			rLayoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}
		if (layoutRules != null) {
			for (int rule : layoutRules) {
				// addRule(int) sets each verb with no anchor view.
				rLayoutParams.addRule(rule);
			}
		}
		view.setLayoutParams(rLayoutParams);
		// The view is added invisible; nothing in this class shows it.
		view.setVisibility(INVISIBLE);
		addView(view);
		mediator.addAdUnit(new AdUnitWrapper(adUnit, config.getDisplayName(),
				config.getShowRate(), config.getTimeoutSeconds()));

	}
}
