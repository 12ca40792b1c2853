/*
 * Builds the ad mediator view and lays it out once two things have both happened, in either order:
 * its first global layout pass and a render call. At that point it stretches the view to the
 * bottom of its parent. It then loads ad configurations in a task started on adConfigLoader, sized
 * to the view's content area in dp. The resulting list is posted back through adContext to
 * loadAds. loadAds wires a child container with the remove-ads handler and an event source,
 * initializes the view, and hands an AdContainer to the ad host. getView2 must run before render
 * can lay anything out, because it creates adView and registers the layout listener.
 */
package com.zenrolio.calculator.ads.android;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.zenrolio.calculator.artfulads.ArtfulAdSequencer;
import com.zenrolio.foundation.advertising.Pausable;
import com.zenrolio.foundation.advertising.configuration.AdConfig;
import com.zenrolio.foundation.ads.control.AdControllerFactory;
import com.zenrolio.foundation.ads.control.TrackingAdFactory;
import com.zenrolio.foundation.advertising.mediation.AdControl;
import com.zenrolio.foundation.advertising.mediation.AdListener2;
import com.zenrolio.foundation.advertising.mediation.AdMediator;
import com.zenrolio.foundation.advertising.mediation.AdSequencer;
import com.zenrolio.foundation.advertising.mediation.EventHolder;
import com.zenrolio.foundation.advertising.mediation.EventSource;
import com.zenrolio.foundation.ads.settings.AdSegmentLoader;
import com.zenrolio.foundation.ads.settings.AdSegmentRepository;
import com.zenrolio.foundation.ads.settings.AdSettingsLoader;
import com.zenrolio.foundation.android.advertising.DensityConverter;
import com.zenrolio.foundation.android.advertising.config.AndroidAdConfigurator;
import com.zenrolio.foundation.android.advertising.views.AdMediatorView;
import com.zenrolio.foundation.android.advertising.views.AdViewAnimator;
import com.zenrolio.foundation.android.advertising.units.AdUnitFactory;
import com.zenrolio.foundation.android.advertising.units.CloseableAdUnit;
import com.zenrolio.foundation.android.ui.ActivityContext;
import com.zenrolio.foundation.android.ui.AdContainer;
import com.zenrolio.foundation.android.imageview.ViewControl;
import com.zenrolio.foundation.async.AsyncExecutor;
import com.zenrolio.foundation.async.IdleAction;
import com.zenrolio.foundation.binding.core.BindingResolver;
import com.zenrolio.foundation.binding.core.Handle;
import com.zenrolio.foundation.transport.handler.wrappers.ExtendedHandler;
import com.zenrolio.foundation.transport.handler.wrappers.HybridHandler;
import com.zenrolio.foundation.container.ManagedContainer;
import com.zenrolio.foundation.container.resolver.ContainerResolver;
import com.zenrolio.foundation.layout.ContentLayout;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.layout.LayoutElement;
import com.zenrolio.foundation.layout.Size;
import com.zenrolio.foundation.binding2.LayoutScheduler;
import com.zenrolio.foundation.util.logging.Logger;
import com.zenrolio.foundation.util.logging.LoggerFactory;
import com.zenrolio.foundation.util.functions.Action;

import java.util.LinkedList;
import java.util.List;

public class AndroidAdMediatorPart implements ExtendedHandler {
    private static final Logger TAG = LoggerFactory.createLogger("AndroidArtfulAdMediatorPart");
    private final ActivityContext adContext;
    private final com.zenrolio.foundation.logging.Logger errorLogger;
    private final AsyncExecutor adConfigLoader;
    private final AdSegmentRepository adMediaSource;
    private final com.zenrolio.foundation.advertising.AdHost adPolicy;
    private final ContainerResolver adDataProvider;
    private final AdListener2 adListener;
    private LayoutElement adContainer;
    private AdMediatorView adView;

    /**
     * The two gates for layoutAd, each set from a different callback: layoutReady from the first
     * global layout, adRequested from render.
     */
    private boolean layoutReady;
    private boolean adRequested;

    public AndroidAdMediatorPart(ActivityContext adContext, com.zenrolio.foundation.logging.Logger errorLogger, AsyncExecutor adConfigLoader, AdSegmentLoader adConfigSource, com.zenrolio.foundation.advertising.AdHost adPolicy, ElementFactory elementFactory, AdListener2 adListener, AdSettingsLoader adSettingsSource, ContainerResolver adDataProvider) {
        this.adContext = adContext;
        this.errorLogger = errorLogger;
        this.adConfigLoader = adConfigLoader;
        this.adPolicy = adPolicy;
        this.adDataProvider = adDataProvider;
        this.adListener = adListener;
        adMediaSource = new AndroidAdConfigurator(adContext, adConfigSource, adSettingsSource);
    }

    @Override
    public LayoutElement getView2() {
        // The view is created lazily once; later calls return the same container, so the layout
        // listener is registered only one time.
        if (adContainer == null) {
            adView = new AdMediatorView(adContext.getContext(), adListener);
            ViewControl adViewControl = new ViewControl(adView);
            adView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself so only the first global layout sets the flag;
                    // from then on adView's measured sizes are available to layoutAd.
                    adView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    layoutReady = true;
                    tryLayoutAd();
                }
            });

            adContainer = new ContentLayout(adViewControl, "ad mediator");
        }

        return adContainer;
    }

    @Override
    public void render(LayoutScheduler scheduler, Handle handle) {
        // Render may arrive before or after the first layout; whichever of the two comes second
        // actually triggers layoutAd.
        adRequested = true;
        tryLayoutAd();
    }

    private void tryLayoutAd() {
        if (adRequested && layoutReady) {
            layoutAd();
        }
    }

    private void layoutAd() {
        int adTop = adView.getTop();
        int adHeight = adView.getMeasuredHeight();
        int adWidth = adView.getMeasuredWidth();

        // The parent must be a View and the layout params must be RelativeLayout params, or these
        // casts throw ClassCastException.
        View parent = (View) adView.getParent();
        int parentHeight = parent.getMeasuredHeight();

        // Stretch the ad view down to the bottom of its parent.
        int bottom = adTop + adHeight;
        // For example, with adTop 400, adHeight 200 and parentHeight 800, the bottom is 600, so
        // adHeight becomes 400 and the container is resized to width by 400; if the bottom already
        // equals parentHeight, the sizes are left as they are.
        if (bottom != parentHeight) {
            adHeight = parentHeight - adTop;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adView.getLayoutParams();
            layoutParams.height = adHeight;
            adView.setLayoutParams(layoutParams);


            adContainer.setSize(new Size(adWidth, adHeight));
        }

        // The content size is computed before the task starts, from the container size that may
        // have just been updated above, and captured as final for the task.
        final Size contentSize = CloseableAdUnit.calculateContentSize(adContext.getContext(), adContainer.getSize());
        adConfigLoader.startTask(new IdleAction() {
            @Override
            public void execute() {
                try {
                    // Each loaded config is copied with the same dp size through withSize and
                    // collected into a list.
                    Size dpSize = new DensityConverter(adContext.getContext()).toDp(contentSize);
                    Iterable<AdConfig> adConfigs = adMediaSource.loadSegments(dpSize);

                    List<AdConfig> adConfigList = new LinkedList<AdConfig>();
                    for (AdConfig provider : adConfigs) {
                        adConfigList.add(provider.withSize(dpSize));
                    }

                    // clear runs only after every config has been collected, so the loaded
                    // iterable has been fully consumed first.
                    adMediaSource.clear();

                    // loadAds works on adView, so it is posted through adContext rather than run
                    // inside the loader task.
                    adContext.post(new Action() {
                        @Override
                        public void invoke() {
                            loadAds(adConfigList);
                        }
                    });
                } catch (Exception e) {
                    // A failure anywhere in loading, converting or posting is only logged; no ads
                    // are loaded and nothing retries.
                    errorLogger.logException("Error getting ad configuration.", e);
                }
            }
        }, null);
    }

    /**
     * Builds the unit factory chain: controller factory, then AdUnitFactory, then
     * TrackingAdFactory with an animator. One EventHolder is shared by the units and the child
     * container, so events the units raise reach whoever resolves EventSource.
     */
    private void loadAds(Iterable<AdConfig> adConfigs) {
        int[] layoutRules = {0xc, 0x9};
        AdControllerFactory controllerFactory = AdMediatorView.createAdUnitFactory(adContext, errorLogger);
        EventHolder adEventHandler = new EventHolder();
        AdUnitFactory factory = new AdUnitFactory(controllerFactory, adContext.getElementFactory(), adEventHandler);
        TrackingAdFactory adFactory = new TrackingAdFactory(factory, new AdViewAnimator());

        BindingResolver bindingResolver = (BindingResolver) adDataProvider.resolve(BindingResolver.class);
        // In this child container, AdMediator maps to AdSequencer, the remove-ads handler is
        // registered as AdControl, and the event holder is registered as EventSource.
        // ArtfulAdSequencer resolved from it receives these as constructor arguments.
        ManagedContainer artfullyAdsResolver = adDataProvider.createChild("ArtfulAdSequencer");
        artfullyAdsResolver.register(AdMediator.class).to(AdSequencer.class);
        // The remove-ads handler comes from the binding resolver; the tag of its view is the
        // Android view passed into AdContainer below.
        HybridHandler removeAdsHandler = (HybridHandler) bindingResolver.findBinding(HybridHandler.class);

        artfullyAdsResolver.register(AdControl.class).toInstance(removeAdsHandler);
        artfullyAdsResolver.register(EventSource.class).toInstance(adEventHandler);

        ContainerResolver adResolver = artfullyAdsResolver.getResolver();
        AdMediator scheduler = (AdMediator) adResolver.resolve(AdMediator.class);
        adView.initialize(adConfigs, layoutRules, scheduler, adFactory);

        // Resolving ArtfulAdSequencer from the same child resolver gives it the mediator,
        // AdControl and EventSource registered above.
        Pausable adSequencer = (Pausable) adResolver.resolve(ArtfulAdSequencer.class);

        AdContainer handle = new AdContainer(adSequencer, adView, (View)
            removeAdsHandler.getView2().getView().getTag());

        // The ad host receives the container last, after adView has been initialized with the
        // configs and the mediator.
        adPolicy.setAd(handle);
    }
}
