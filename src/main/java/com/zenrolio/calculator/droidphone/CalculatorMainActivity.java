/*
 * Hosts the calculator as an Android activity. onCreate resolves its services from the application
 * delegate and builds a ViewContainer whose root view becomes the content view. The calculator
 * screen itself is built later in onGlobalLayout, once the root view has a measured size, and is
 * rebuilt from a fresh ViewContainer when a later layout crosses the wide-aspect boundary.
 * Deferred work goes through createRunnable, which drops any action whose ViewContainer has since
 * been replaced or released. Lifecycle callbacks are forwarded to the view host, ad presenter,
 * feature lifecycle and billing store, and key, menu and search events go to bindings resolved
 * from the container.
 */
package com.zenrolio.calculator.droidphone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zenrolio.calculator.core.CalculatorConfiguration;
import com.zenrolio.calculator.core.DefaultCalculatorConfiguration;
import com.zenrolio.calculator.preferences.LocalizedCalculatorConfiguration;
import com.zenrolio.calculator.themes.CalculatorButtons;
import com.zenrolio.calculator.config.themes.LayoutInitializer;
import com.zenrolio.calculator.themes.ScreenFormat;
import com.zenrolio.calculator.themes.ScreenFormatSelector;
import com.zenrolio.calculator.droidphone.application.ApplicationDelegateBase;
import com.zenrolio.calculator.input.KeyHandler;
import com.zenrolio.calculator.ui.CalculatorScreen;
import com.zenrolio.calculator.ui.ScreenFactory;
import com.zenrolio.calculator.ui.ScreenLayoutFactory;
import com.zenrolio.calculator.artGallery.GalleryCallback;
import com.zenrolio.calculator.artGallery.GalleryGate;
import com.zenrolio.calculator.artGallery.GalleryPolicy;
import com.zenrolio.calculator.reminders.Calculator;
import com.zenrolio.calculator.reminders.ReminderFormatter;
import com.zenrolio.calculator.viewmodel.CalculatorViewModelContract;
import com.zenrolio.foundation.advertising.AdPresenter;
import com.zenrolio.foundation.android.FoundationApplication;
import com.zenrolio.foundation.android.ViewModelActivity;
import com.zenrolio.foundation.android.navigation.NavigationHelper;
import com.zenrolio.foundation.android.ui.ActivityContext;
import com.zenrolio.foundation.android.ui.ActivityHost;
import com.zenrolio.foundation.android.ui.ViewHost;
import com.zenrolio.foundation.android.ui.ViewHostFactory;
import com.zenrolio.foundation.android.imageview.DefaultViewControl;
import com.zenrolio.foundation.android.imageview.ScrollViewFactory;
import com.zenrolio.foundation.android.imageview.ThemedViewFactory;
import com.zenrolio.foundation.android.orientation.OrientationLockController;
import com.zenrolio.foundation.android.orientation.OrientationUtils;
import com.zenrolio.foundation.binding.Displayable;
import com.zenrolio.foundation.binding.core.AdBinding;
import com.zenrolio.foundation.binding.core.AdController;
import com.zenrolio.foundation.binding.core.AdHost;
import com.zenrolio.foundation.binding.core.BindingCatalog;
import com.zenrolio.foundation.binding.core.BindingResolver;
import com.zenrolio.foundation.binding.core.EnabledState;
import com.zenrolio.foundation.binding.core.LifecycleEventHub;
import com.zenrolio.foundation.binding.core.LifecycleEvents;
import com.zenrolio.foundation.binding.core.Selectable;
import com.zenrolio.foundation.binding.core.registration.ConfigurationApplier;
import com.zenrolio.foundation.binding.core.registration.ContainerBuilder;
import com.zenrolio.foundation.t.a.stack.ScreenStack;
import com.zenrolio.foundation.cache.RemoteSource;
import com.zenrolio.foundation.container.ManagedContainer;
import com.zenrolio.foundation.crypto.DecryptorFactory;
import com.zenrolio.foundation.crypto.EncryptionSettings;
import com.zenrolio.foundation.util.logging.Logger;
import com.zenrolio.foundation.util.logging.LoggerFactory;
import com.zenrolio.foundation.features.FeatureMarker;
import com.zenrolio.foundation.features.Flags;
import com.zenrolio.foundation.features.Lifecycle;
import com.zenrolio.foundation.features.Module;
import com.zenrolio.foundation.features.Plugin;
import com.zenrolio.foundation.layout.Activatable;
import com.zenrolio.foundation.layout.Converter;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.layout.IndexResolver;
import com.zenrolio.foundation.layout.LayoutFactory;
import com.zenrolio.foundation.layout.ResourceLookup;
import com.zenrolio.foundation.layout.Size;
import com.zenrolio.foundation.rating.AppInfo;
import com.zenrolio.foundation.rating.PromptAnswerListener;
import com.zenrolio.foundation.rating.RatingsAnswer;
import com.zenrolio.foundation.rating.RatingsPromptRequester;
import com.zenrolio.foundation.rating.billing.BillingClient;
import com.zenrolio.foundation.rating.billing.Listener;
import com.zenrolio.foundation.rating.billing.Store;
import com.zenrolio.foundation.util.functions.Action;
import com.zenrolio.foundation.util.functions.EventHandler;
import com.zenrolio.foundation.util.functions.ValueAction;

import java.util.HashMap;

/**
 * Implements ActivityContext, BindingResolver and Activatable so initializeScreen can register the
 * activity itself into the view container, and OnGlobalLayoutListener so setViewContainer can
 * attach it to the root view.
 */
public class CalculatorMainActivity extends ViewModelActivity implements ViewTreeObserver.OnGlobalLayoutListener, ActivityContext, PromptAnswerListener, BindingResolver, Activatable {

  private static final Logger logger = LoggerFactory.createLogger("CalculatorMainActivity");
  /**
   * Replaced by a fresh instance when onGlobalLayout detects a wide-aspect change, and set to null
   * by onDestroy through setViewContainer.
   */
  private ViewContainer viewContainer;
  /**
   * These services are resolved from the application delegate in onCreate and kept for the
   * activity's lifetime.
   */
  private IndexResolver indexResolver;
  private Flags flags;
  private Lifecycle lifecycle;
  private AdPresenter adPresenter;
  private OrientationLockController orientationLock;
  private com.zenrolio.foundation.logging.Logger analytics;
  private NavigationHelper navigationHelper;
  private BillingClient billingClient;
  private Store store;
  private ScreenFactory screenFactory;

  @Override
  public IndexResolver getIndexResolver() {
    return indexResolver;
  }

  public CalculatorMainActivity() {
    // Sets the default locale on the localized configuration during construction, so it is already
    // in place when onCreate runs.
    super(CalculatorViewModelContract.class, Calculator.class, logger);
    LocalizedCalculatorConfiguration.useDefaultLocale();
  }

  @Override
  public ElementFactory getElementFactory() {
    // Assumes onCreate has already created a ViewContainer.
    return viewContainer.calculatorViewFactory;
  }

  public ViewGroup getRootView() {
    // Returns null after onDestroy; invokeLater, invokeDelayed and createRunnable use that null to
    // drop pending actions.
    return viewContainer == null ? null : viewContainer.rootView;
  }

  @Override
  public DisplayMetrics getDisplayMetrics() {
    // A new DisplayMetrics object is filled from the default display on each call rather than
    // cached.
    final DisplayMetrics metrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(metrics);
    return metrics;
  }

  @Override
  public boolean isLayoutEnabled() {
    // enabledState is created in initializeScreen, so this is only valid after the first global
    // layout.
    return viewContainer.enabledState.isEnabled();
  }

  @Override
  public Activity getActivity() {
    return this;
  }

  @Override
  public boolean isActive() {
    return isLayoutEnabled();
  }

  @Override
  public Context getContext() {
    return this;
  }

  @Override
  public void post(Action action) {
    // Delegates to invokeLater, so the action is queued on the root view and skipped if the
    // container changes before it runs.
    invokeLater(action);
  }

  @Override
  public void onBackPressed() {
    // Back reaches the default handling only while a container exists and its screen is not
    // running; with no container, or while the screen runs, the key is swallowed.
    if (viewContainer != null && !viewContainer.screen.isRunning()) {
      super.onBackPressed();
    }
  }

  @Override
  protected void onBindViewModel() {
  }

  @Override
  protected void onUnbindViewModel() {
  }

  @Override
  public void onStop() {
    // Ends the analytics session started in onCreate, before the superclass stops.
    getAnalytics().endSession(this);
    super.onStop();
  }

  @Override
  public boolean onSearchRequested() {
    // Returns true, consuming the search key, only when a pending gallery was dismissed; returns
    // false with no container or nothing pending.
    return viewContainer != null && viewContainer.tryDismissGallery();
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    if (hasFocus) {
      // Removes the window background once the window gains focus.
      getWindow().setBackgroundDrawable(null);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    logger.warn("OnCreate CalculatorMainActivity");
    // The superclass runs first, so the app delegate is available for getAppDelegate below.
    super.onCreate(savedInstanceState);
    logger.debug("OnCreate - InitAppDelegate");
    ApplicationDelegateBase appDelegate = (ApplicationDelegateBase) getAppDelegate();
    // The delegate is initialized with this activity before any resolve call below.
    appDelegate.initialize(this);
    logger.debug("OnCreate - dependencies");
    // The orientation controller is resolved under the Displayable key and cast to its concrete
    // type.
    orientationLock = (OrientationLockController) appDelegate.resolve(Displayable.class);
    indexResolver = (IndexResolver) appDelegate.resolve(IndexResolver.class);
    billingClient = (BillingClient) appDelegate.resolve(BillingClient.class);
    store = (Store) appDelegate.resolve(Store.class);
    flags = (Flags) appDelegate.resolve(Flags.class);
    lifecycle = (Lifecycle) appDelegate.resolve(Lifecycle.class);
    navigationHelper = (NavigationHelper) appDelegate.resolve(NavigationHelper.class);
    navigationHelper.attach(this);
    adPresenter = (AdPresenter) appDelegate.resolve(AdPresenter.class);
    analytics = (com.zenrolio.foundation.logging.Logger) appDelegate.resolve(com.zenrolio.foundation.logging.Logger.class);
    screenFactory = (ScreenFactory) appDelegate.resolve(ScreenFactory.class);
    // Starts the analytics session that onStop ends.
    getAnalytics().startSession(this);
    orientationLock.attach(this);
    reportStartup(appDelegate);
    logger.debug("OnCreate - layouts");
    // Sets the content view and registers onGlobalLayout; the calculator screen is not built until
    // that callback fires with a measured size.
    setViewContainer(new ViewContainer());
    logger.debug("OnCreate - completed");
  }

  /**
   * Starts the timed event "Show First View" with the locale, separator settings and store name;
   * onGlobalLayout ends it once the first screen is initialized.
   */
  private void reportStartup(ApplicationDelegateBase appDelegate) {
    AppInfo appInfo = (AppInfo) appDelegate.resolve(AppInfo.class);
    EncryptionSettings encryptionSettings = (EncryptionSettings) appDelegate.resolve(EncryptionSettings.class);
    HashMap<String, String> params = new HashMap<>();
    CalculatorConfiguration instance = DefaultCalculatorConfiguration.getInstance();
    params.put("CountrySetting", instance.getCountry());
    params.put("LanguageSetting", instance.getLanguage());
    params.put("DecimalSeparator", instance.getDecimalSeparator());
    params.put("ThousandsSeparator", instance.getGroupingSeparator());
    params.put("AppVersion", appInfo.getStoreName());
    // The value is "yes" only when encryption is enabled and isEncrypted(null) returns true;
    // otherwise it is "no".
    params.put("HasNetworkAccess", encryptionSettings.isEnabled() && encryptionSettings.isEncrypted(null) ? "yes" : "no");
    getAnalytics().startTimedEventWithParams("Show First View", params);
  }

  @Override
  public void onGlobalLayout() {
    logger.debug("onGlobalLayout - start");
    // On later passes, a false result from updateLayout means the aspect class changed, so the
    // container is discarded and replaced; the new one has no screen, so the next pass takes the
    // else branch and builds it again.
    if (viewContainer.hasScreen()) {
      if (!viewContainer.updateLayout()) {
        setViewContainer(new ViewContainer());
      }
    } else {
      // First pass with a measured root view: builds the screen, then moves the analytics timing
      // from "Show First View" to "ViewModel Loaded", which onScreenReady ends.
      viewContainer.initializeScreen();
      logger.debug("onGlobalLayout - completed");
      getAnalytics().endTimedEvent("Show First View");
      getAnalytics().startTimedEvent("ViewModel Loaded");
    }
  }

  private void registerModule() {
    if (isFlagsEnabled()) {
      lifecycle.register(Module.class);
    }
  }

  private void registerPlugin() {
    if (isFlagsEnabled()) {
      lifecycle.register(Plugin.class);
    }
  }

  private void registerFeatureMarker() {
    if (isFlagsEnabled()) {
      lifecycle.register(FeatureMarker.class);
    }
  }

  private void resumeLifecycle() {
    if (isFlagsEnabled()) {
      lifecycle.resume();
    }
  }

  /**
   * Requires both the enabled and test flags, while lifecycle.start in startLayout and the calls
   * in onResume and onPause check only isEnabled.
   */
  private boolean isFlagsEnabled() {
    return flags.isEnabled() && flags.isTest();
  }

  @Override
  public void onConfigurationChanged(Configuration configuration) {
    // The orientation lock is refreshed before the superclass handles the new configuration.
    orientationLock.refresh();
    super.onConfigurationChanged(configuration);
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    // The menu key is consumed only when the gallery gate is enabled, which marks it shown;
    // otherwise it falls through to default handling.
    if (keyCode == KeyEvent.KEYCODE_MENU) {
      GalleryGate gate = (GalleryGate) viewContainer.adBinding.getBinder(GalleryGate.class);
      if (gate.isEnabled()) {
        gate.markShown();
        return true;
      }
    }
    return super.onKeyUp(keyCode, event);
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    // Only key-up events are translated, and only while the screen stack has no entries; other
    // events go straight to default dispatch.
    if (event.getAction() == KeyEvent.ACTION_UP && !viewContainer.screenStack.hasEntries()) {
      KeyHandler keyHandler = (KeyHandler) viewContainer.adBinding.getBinder(KeyHandler.class);

      char inputCharacter = (char) event.getUnicodeChar(event.getMetaState());
      // Delete and Escape keys carry no unicode character, so map them to control characters
      if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
        inputCharacter = '\b';
      } else if (event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE) {
        inputCharacter = '\u001b';
      }

      // A handled key invalidates the root view so it redraws and is consumed; an unhandled one
      // falls through to default dispatch.
      if (keyHandler.handleKey(inputCharacter)) {
        getRootView().invalidate();
        return true;
      }
    }
    return super.dispatchKeyEvent(event);
  }

  /**
   * Owns one generation of views: the view host and root view from createLayout, and the bindings,
   * screen stack and calculator screen from initializeScreen. release clears its references so
   * deferred actions that check the root view skip.
   */
  private class ViewContainer {

    private CalculatorViewFactory calculatorViewFactory;
    private ViewGroup rootView;
    private CalculatorScreen screen;
    private AdBinding adBinding;
    private ViewHost viewHost;
    private DefaultViewControl viewControl;
    private ThemedViewFactory themedFactory;
    private Listener listener;
    private ScreenStack screenStack;
    private EnabledState enabledState;
    private GalleryCallback galleryCallback;
    /**
     * Width last forwarded by updateLayout; starting at 0 means the first changed width that is
     * nonzero counts as new.
     */
    private float lastWidth = 0.0f;
    private LifecycleEventHub lifecycleEvents;

    /**
     * Builds the factories only; setViewContainer calls createLayout afterwards to create the view
     * host and root view.
     */
    public ViewContainer() {
      FoundationApplication appDelegate = getAppDelegate();
      ResourceLookup resourceLookup = (ResourceLookup) appDelegate.resolve(ResourceLookup.class);
      RemoteSource remoteSource = (RemoteSource) appDelegate.resolve(RemoteSource.class);
      DecryptorFactory decryptorFactory = (DecryptorFactory) appDelegate.resolve(DecryptorFactory.class);
      themedFactory = new ThemedViewFactory(resourceLookup, CalculatorMainActivity.this, indexResolver, remoteSource, decryptorFactory);
      lifecycleEvents = new LifecycleEventHub();
      // The factory receives a ValueAction that runs each given action through runOnUiThread.
      calculatorViewFactory = new CalculatorViewFactory(CalculatorMainActivity.this, themedFactory, new ValueAction<Action>() {
        @Override
        public void invoke(final Action action) {
          CalculatorMainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              action.invoke();
            }
          });
        }
      }, lifecycleEvents);
    }

    /**
     * Clearing rootView makes getRootView return null for this container, and clearing viewHost
     * makes the delayed startLayout step skip. The view model's observables are also reset.
     */
    public void release() {
      rootView = null;
      adBinding = null;
      calculatorViewFactory = null;
      viewHost = null;
      viewControl = null;
      ((Calculator) CalculatorMainActivity.this.getViewModel()).resetObservables();
    }

    public boolean tryDismissGallery() {
      boolean didDismiss = false;
      // Returns true only when the gallery policy reported a pending gallery and was dismissed.
      GalleryPolicy policy = (GalleryPolicy) adBinding.getBinder(GalleryPolicy.class);
      if (policy.isPending()) {
        policy.dismiss();
        didDismiss = true;
      }
      return didDismiss;
    }

    public void createLayout() {
      // The view host is created through a factory resolved from the delegate; its content view
      // backs viewControl and its root view becomes the activity content.
      viewHost = ((ViewHostFactory) getAppDelegate().resolve(ViewHostFactory.class)).create(CalculatorMainActivity.this);
      viewControl = new DefaultViewControl(viewHost.getContentView());
      rootView = viewHost.getRootView();
    }

    public boolean hasScreen() {
      return screen != null;
    }

    public boolean updateLayout() {
      // Compares the aspect class of the screen's current size with the view's measured size; a
      // change returns false so onGlobalLayout rebuilds the whole container.
      Size currentSize = screen.getSize();
      View view = viewControl.getViewInstance();
      Size newSize = new Size(view.getWidth(), view.getHeight());
      if (OrientationUtils.isWideAspect(currentSize) != OrientationUtils.isWideAspect(newSize)) {
        return false;
      }
      // When resize returns true, isSelected is called repeatedly until it returns false, then the
      // orientation lock is refreshed.
      if (screen.resize(newSize)) {
        // Go back through every stacked screen
        while (screenStack.isSelected()) ;
        orientationLock.refresh();
        // Example: with lastWidth 0 and a new width of 720, lastWidth becomes 720 and, if
        // navigation is active, the view host gets width 720; a later resize at width 720 skips
        // this step.
        if (newSize.width != lastWidth) {
          lastWidth = newSize.width;
          if (navigationHelper.isActive()) {
            viewHost.setWidth(newSize.width);
          }
        }
      }
      return true;
    }

    public void initializeScreen() {
      // The screen format is chosen from the measured view size before the layout initializer runs
      // and the clear and all-clear button styles are applied.
      ScreenFormatSelector sessionManager = (ScreenFormatSelector) getAppDelegate().resolve(ScreenFormatSelector.class);
      Size size = viewControl.getSize4();
      sessionManager.setCurrent(ScreenFormat.of((int) size.width, (int) size.height));
      ((LayoutInitializer) getAppDelegate().resolve(LayoutInitializer.class)).initialize();
      themedFactory.applyStyle(CalculatorButtons.clearButton);
      themedFactory.applyStyle(CalculatorButtons.allClearButton);
      // With navigation active the enabled state follows the measured aspect; otherwise it follows
      // the orientation lock's visibility.
      boolean wideAspect =
          navigationHelper.isActive() ? OrientationUtils.isWideAspect(size) :
              orientationLock.isVisible();
      enabledState = new EnabledState();
      enabledState.setEnabled(wideAspect);
      orientationLock.refresh();
      ConfigurationApplier configurationApplier = (ConfigurationApplier) getAppDelegate().resolve(ConfigurationApplier.class);
      // This local viewContainer is the managed "CalculatorView" service container, not the
      // activity's field of the same name.
      ManagedContainer viewContainer = getAppDelegate().getService("CalculatorView");
      // Configuration is applied to the container before the screen factory reads it and before
      // the instances below are registered.
      configurationApplier.apply(viewContainer);
      BindingCatalog bindingCatalog = screenFactory.createScreen(enabledState, viewContainer);
      ScrollViewFactory scrollViewFactory = new ScrollViewFactory(rootView.getContext());
      ReminderTextFormatter reminderFormatter = new ReminderTextFormatter(CalculatorMainActivity.this.getResources(), indexResolver);
      Calculator calculator = (Calculator) getViewModel();
      // The activity registers itself under several interfaces, alongside the view model, the
      // factories and the lifecycle hub.
      viewContainer.register(Calculator.class).toInstance(calculator);
      viewContainer.register(LayoutFactory.class).toInstance(scrollViewFactory);
      viewContainer.register(ScreenLayoutFactory.class).toInstance(calculatorViewFactory);
      viewContainer.register(Converter.class).toInstance(themedFactory);
      viewContainer.register(ElementFactory.class).toInstance(calculatorViewFactory);
      viewContainer.register(BindingResolver.class).toInstance(CalculatorMainActivity.this);
      viewContainer.register(ActivityContext.class).toInstance(CalculatorMainActivity.this);
      viewContainer.register(ActivityHost.class).toInstance(CalculatorMainActivity.this);
      viewContainer.register(Activatable.class).toInstance(CalculatorMainActivity.this);
      viewContainer.register(LifecycleEvents.class).toInstance(lifecycleEvents);
      // The screen stack draws through the root view and is registered both as AdController and as
      // Selectable.
      screenStack = new ScreenStack(calculatorViewFactory, new DefaultViewControl(rootView));
      viewContainer.register(AdController.class).toInstance(screenStack);
      viewContainer.register(Selectable.class).toInstance(screenStack);
      viewContainer.register(ReminderFormatter.class).toInstance(reminderFormatter);
      // The binding is built only after all registrations, since the builder resolves from the
      // same container.
      adBinding = new ContainerBuilder(viewContainer.getResolver()).build(viewControl, bindingCatalog);
      screen = new CalculatorScreen(calculator, adBinding, screenStack, calculatorViewFactory);
      // tryResolve may yield null for both the gallery callback and the store listener; the
      // gallery callback is null-checked before use.
      galleryCallback = (GalleryCallback) viewContainer.getResolver().tryResolve(GalleryCallback.class);
      listener = (Listener) viewContainer.getResolver().tryResolve(Listener.class);
      calculatorViewFactory.reset();
      // Once the view model has loaded, onScreenReady runs 10 ms later through invokeDelayed, so
      // it is dropped if this container is replaced in the meantime.
      calculator.InitWhenLoaded(new Action() {
        @Override
        public void invoke() {
          CalculatorMainActivity.this.invokeDelayed(new Action() {
            @Override
            public void invoke() {
              onScreenReady();
            }
          }, 10);
        }
      });
    }

    /**
     * Registers lifecycle listeners, schedules the gallery callback, may request a rating prompt,
     * starts the layout and factory, ends the "ViewModel Loaded" timing with the launch count, and
     * checks the daily theme.
     */
    private void onScreenReady() {
      registerLifecycleListeners();
      CalculatorMainActivity.this.invokeDelayed(new Action() {
        @Override
        public void invoke() {
          // The gallery callback runs 50 ms later, only if one was resolved.
          if (galleryCallback != null) {
            galleryCallback.onGalleryReady(screen);
          }
        }
      }, 50);
      // The ratings prompt is requested only when billingClient.getKey() returns true; its answer
      // comes back through onAnswered.
      if (billingClient.getKey()) {
        ((RatingsPromptRequester) CalculatorMainActivity.this.getAppDelegate().resolve(RatingsPromptRequester.class)).requestPrompt(CalculatorMainActivity.this);
      }
      // The launch count is read from the view model and sent as the "NumberOfUsages" parameter
      // below.
      Integer numberOfAppLaunches = (Integer) ((Calculator) CalculatorMainActivity.this.getViewModel()).getNumberOfAppLaunches().getValue();
      CalculatorMainActivity.logger.info("Number of app launches: %1$s", numberOfAppLaunches);
      startLayout();
      calculatorViewFactory.start();
      calculatorViewFactory.flush();
      HashMap<String, String> params = new HashMap<>();
      params.put("NumberOfUsages", Integer.toString(numberOfAppLaunches));
      CalculatorMainActivity.this.getAnalytics().endTimedEventWithParams("ViewModel Loaded", params);
      screen.onLoaded();
      checkDailyTheme();
    }

    /**
     * Maps hub events to feature calls: start registers Module, pause registers FeatureMarker,
     * stop registers Plugin, and resume resumes the lifecycle, each gated by isFlagsEnabled.
     */
    private void registerLifecycleListeners() {
      lifecycleEvents.getStartEvent().add(new EventHandler() {
        @Override
        public void handle(Object sender, Object args) {
          registerModule();
        }
      });
      lifecycleEvents.getPauseEvent().add(new EventHandler() {
        @Override
        public void handle(Object sender, Object args) {
          registerFeatureMarker();
        }
      });
      lifecycleEvents.getStopEvent().add(new EventHandler() {
        @Override
        public void handle(Object sender, Object args) {
          registerPlugin();
        }
      });
      lifecycleEvents.getResumeEvent().add(new EventHandler() {
        @Override
        public void handle(Object sender, Object args) {
          resumeLifecycle();
        }
      });
    }

    /**
     * Runs 50 ms later: activates the view host, adds the store listener when
     * billingClient.getValue() is true, and starts the lifecycle when flags are enabled.
     */
    private void startLayout() {
      CalculatorMainActivity.this.invokeDelayed(new Action() {
        @Override
        public void invoke() {
          // viewHost is null after release, so a container released before the delay ends does
          // nothing here.
          if (viewHost != null) {
            viewHost.activate();
            if (billingClient.getValue()) {
              store.addListener(listener);
            }
            if (flags.isEnabled()) {
              lifecycle.start();
            }
          }
        }
      }, 50);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Stops the feature lifecycle on resume when flags are enabled, then resumes the view host and
    // ads.
    if (flags.isEnabled()) {
      lifecycle.stop();
    }
    viewContainer.viewHost.onResume();
    adPresenter.resume();
    // The daily theme is checked here only once a screen exists; before that, onScreenReady does
    // the first check.
    if (viewContainer.hasScreen()) {
      checkDailyTheme();
    }
  }

  /**
   * The daily theme rotator checks, at most once a minute, whether a new theme is due.
   */
  private void checkDailyTheme() {
    ((com.zenrolio.calculator.themes.Lifecycle) getAppDelegate().resolve(com.zenrolio.calculator.themes.Lifecycle.class)).checkDailyTheme();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // When flags are enabled, resumeLifecycle, which also needs the test flag, runs before
    // lifecycle.pause.
    if (flags.isEnabled()) {
      resumeLifecycle();
      lifecycle.pause();
    }
    // Ads and the view host are paused before the application delegate's resume is called.
    adPresenter.pause();
    if (viewContainer != null) {
      viewContainer.viewHost.onPause();
    }
    ((ApplicationDelegateBase) getAppDelegate()).resume();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Activity results are forwarded to the store after the superclass handles them.
    store.dispatch(requestCode, resultCode, data);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Detaches the orientation lock and clears the store before the container is released and the
    // content is replaced by an empty RelativeLayout.
    orientationLock.detach();
    store.clear();
    setViewContainer(null);
    System.gc();
  }

  /**
   * Detaches and releases the old container before the new one creates its layout and becomes the
   * content view with this activity as its global layout listener.
   */
  private void setViewContainer(ViewContainer newViewContainer) {
    if (viewContainer != null) {
      // The listener is removed only while the observer is alive.
      if (viewContainer.rootView != null && viewContainer.rootView.getViewTreeObserver().isAlive()) {
        viewContainer.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
      }
      viewContainer.release();
    }

    viewContainer = newViewContainer;
    if (viewContainer == null) {
      setContentView(new RelativeLayout(this));
    } else {
      viewContainer.createLayout();
      ViewGroup.LayoutParams layoutParams = viewContainer.rootView.getLayoutParams();
      if (layoutParams == null) {
        // -1 is MATCH_PARENT for both width and height, with the view centered.
        layoutParams = new FrameLayout.LayoutParams(-1, -1,android.view.Gravity.CENTER);
      }
      setContentView(viewContainer.rootView, layoutParams);
      // This registration is what makes onGlobalLayout build the screen once the root view has a
      // size.
      if (viewContainer.rootView.getViewTreeObserver().isAlive()) {
        viewContainer.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
      }
    }
  }

  @Override
  public void invokeOnUiThread(final Action action) {
    // Wrapped by createRunnable, so the action is skipped if the container changes before the UI
    // thread runs it.
    runOnUiThread(createRunnable(action));
  }

  @Override
  public void invokeDelayed(final Action action,final int i) {
    // The delay is in milliseconds; with no root view the action is dropped silently.
    View rootView = getRootView();
    if (rootView != null) {
      rootView.postDelayed(createRunnable(action), i);
    }
  }

  // The action is skipped if the view container was replaced or released in the meantime
  private Runnable createRunnable(final Action action) {
    // Example: an action posted by the first container runs after onGlobalLayout has replaced it;
    // the captured container no longer equals the field, so the action is skipped. After onDestroy
    // the field is null, so getRootView also returns null.
    final ViewContainer currentViewContainer = viewContainer;
    return new Runnable() {
      @Override
      public void run() {
        if (currentViewContainer == viewContainer) {
          if (getRootView() != null) {
            action.invoke();
          }
        }
      }
    };
  }

  @Override
  public void invokeLater(final Action action) {
    // Posts to the root view's queue; with no root view the action is dropped.
    View rootView = getRootView();
    if (rootView != null) {
      rootView.post(createRunnable(action));
    }
  }

  private com.zenrolio.foundation.logging.Logger getAnalytics() {
    return analytics;
  }

  @Override
  public void onAnswered(final ValueAction<RatingsAnswer> callback) {
    // With the enabled state on, the answer is PostponeOneLaunch right away. Otherwise the
    // orientation visibility is captured now, and after 50 ms it is applied as a lock while
    // history opens; the lock is refreshed before the answer is passed on.
    if (viewContainer.enabledState.isEnabled()) {
      callback.invoke(RatingsAnswer.PostponeOneLaunch);
    } else {
      final boolean isLandscape = orientationLock.isVisible();
      invokeDelayed(new Action() {
        @Override
        public void invoke() {
          orientationLock.applyLock(isLandscape);
          viewContainer.screen.openHistory(new ValueAction<RatingsAnswer>() {
            @Override
            public void invoke(RatingsAnswer answer) {
              orientationLock.refresh();
              callback.invoke(answer);
            }
          });
        }
      }, 50);
    }
  }

  @Override
  public AdHost findBinding(Class partType) {
    // Returns null and logs an error until initializeScreen has built the binding.
    if (viewContainer != null && viewContainer.adBinding != null) {
      return viewContainer.adBinding.findBinding(partType);
    }

    logger.error("Invalid call to CalculatorMainActivity.findPart()... viewContainer not configured yet.");
    return null;
  }
}
