/*
 * Base Android Application that sets up platform services at startup and serves as a global access
 * point. The constructor records itself as the static instance. onCreate initializes Platform with
 * the subclass's timestamp source and records version and package in DeviceInfo. A subclass must
 * call initialize with a container before bindViewModel, resolve, getService or launchIntent are
 * used. The class passes low-memory and configuration callbacks on to registered listeners. It can
 * also run the main looper under a guard that offers uncaught exceptions to registered handlers.
 */
package com.zenrolio.foundation.android;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.zenrolio.foundation.android.behavior.DeviceInfo;
import com.zenrolio.foundation.android.services.ActivityTracker;
import com.zenrolio.foundation.android.services.ApplicationSetup;
import com.zenrolio.foundation.container.ManagedContainer;
import com.zenrolio.foundation.container.resolver.ContainerResolver;
import com.zenrolio.foundation.logging2.Platform;
import com.zenrolio.foundation.time.TimestampSource;
import com.zenrolio.foundation.util.logging.Logger;
import com.zenrolio.foundation.viewmodel.api.ViewModel;
import com.zenrolio.foundation.viewmodel.api.ViewModelConfig;
import com.zenrolio.foundation.viewmodel.api.ViewModelHost;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public abstract class FoundationApplication extends Application {
    /**
     * Static and set by each constructor; all logging in this class goes through it.
     */
    private static Logger log;

    /**
     * Last constructed application; getInstance returns null before any construction.
     */
    private static FoundationApplication instance;
    private ViewModelBinder viewModelBinder;
    /**
     * Replaced by initialize and by each bindViewModel; launchIntent starts activities from it.
     */
    private Activity currentActivity;

    private ContainerResolver container;
    private final List callbacks;
    private final ArrayList exceptionHandlers;
    /**
     * Ensures the main-looper guard is posted at most once, however many handlers are added.
     */
    private boolean handlingExceptions;

    protected FoundationApplication(Logger logger) {
        log = logger;
        ApplicationSetup.initialize();
        log.info("Constructing application");
        this.callbacks = new LinkedList();
        this.exceptionHandlers = new ArrayList();
        if (Build.VERSION.SDK_INT >= 11) {
        }

        instance = this;
    }

    public static FoundationApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        log.debug("OnCreate %d", hashCode());
        super.onCreate();
        log.debug("OnCreate Completed %d", hashCode());
        // createSettings comes from the subclass and supplies the timestamp source Platform is
        // initialized with; it runs after super.onCreate.
        TimestampSource timing = this.createSettings();
        Platform.initialize(timing);
        DeviceInfo.setVersionName(this.getVersionName());
        DeviceInfo.setPackageName(this.getPackageName2());
    }

    @Override
    public void onLowMemory() {
        log.info("OnLowMemory %d", hashCode());
        super.onLowMemory();
        // Listeners are called in registration order.
        Iterator i$ = this.callbacks.iterator();

        while (i$.hasNext()) {
            ComponentCallbacks callbacks = (ComponentCallbacks) i$.next();
            callbacks.onLowMemory();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Iterator i$ = this.callbacks.iterator();

        while (i$.hasNext()) {
            ComponentCallbacks callbacks = (ComponentCallbacks) i$.next();
            callbacks.onConfigurationChanged(newConfig);
        }

    }

    @Override
    public void onTerminate() {
        log.debug("OnTerminate %d", hashCode());
        super.onTerminate();
    }

    protected abstract TimestampSource createSettings();

    protected String getVersionName() {
        return this.getPackageInfo2().versionName;
    }

    protected String getPackageName2() {
        return this.getPackageName();
    }

    /**
     * A missing package prints a stack trace and yields an empty PackageInfo, whose versionName is
     * null.
     */
    private PackageInfo getPackageInfo2() {
        PackageInfo info;
        try {
            info = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            info = new PackageInfo();
        }

        return info;
    }

    /**
     * Makes forActivity current here and in the ActivityTracker, then lets the binder install a
     * host for type and returns that host's view model; initialize must have run first so the
     * container and binder exist.
     */
    public ViewModel bindViewModel(Class type, Activity forActivity) {
        this.currentActivity = forActivity;
        log.debug("BindViewModel %d - set current activity", new Object[]{Integer.valueOf(this.hashCode())});
        ((ActivityTracker) this.resolve(ActivityTracker.class)).setCurrentActivity(forActivity);
        log.debug("BindViewModel %d - commit viewmodel state", new Object[]{Integer.valueOf(this.hashCode())});
        this.viewModelBinder.bindViewModel(type);
        log.debug("BindViewModel %d - getting VM", new Object[]{Integer.valueOf(this.hashCode())});
        ViewModel viewModel = ((ViewModelHost) this.viewModelBinder.getViewModelRegistry().getValue()).getViewModel();
        log.debug("BindViewModel %d - done", new Object[]{Integer.valueOf(this.hashCode())});
        return viewModel;
    }

    /**
     * Depends on initialize having set the container; before that the field is null and this call
     * throws.
     */
    public Object resolve(Class serviceType) {
        return this.container.resolve(serviceType);
    }

    protected void initialize(Activity launchActivity, ContainerResolver container) {
        this.currentActivity = launchActivity;
        this.container = container;
        // The container must map ViewModelConfig to a ViewModelBinder, or this cast fails.
        this.viewModelBinder = (ViewModelBinder) this.container.resolve(ViewModelConfig.class);
    }

    public void launchIntent(Intent intent) {
        this.currentActivity.startActivity(intent);
    }

    /**
     * Asks the container for a child container with the given name.
     */
    public ManagedContainer getService(String name) {
        return this.container.createChild(name);
    }

    public Activity getCurrentActivity() {
        return this.currentActivity;
    }

    public void addCallbacks(ComponentCallbacks callback) {
        this.callbacks.add(callback);
    }

    public void addExceptionHandler(ExceptionHandler handler) {
        this.exceptionHandlers.add(handler);
        // Robolectric runs the main looper on the test's own thread, where the nested loop below
        // would never return; on that host the handlers are kept but no guard is installed.
        if (!this.handlingExceptions && !"robolectric".equals(Build.FINGERPRINT)) {
            // Set before posting so a later registration does not post a second guard.
            this.handlingExceptions = true;
            // Posting at the front of the main queue makes the guard run before other pending
            // messages, after which it dispatches them from its own loop.
            Handler uiHandler = new Handler(Looper.getMainLooper());
            // Runs the main looper inside a guard so registered handlers can swallow uncaught exceptions
            uiHandler.postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    // Looper.loop leaves here only by throwing; a handled exception restarts the
                    // loop so the app keeps running, an unhandled one is rethrown, checked ones
                    // wrapped in RuntimeException, and Errors are not caught at all.
                    while (true) {
                        try {
                            while (true) {
                                Looper.loop();
                            }
                        } catch (RuntimeException e) {
                            if (!FoundationApplication.this.handleException(e)) {
                                throw e;
                            }
                        } catch (Exception e) {
                            if (!FoundationApplication.this.handleException(e)) {
                                throw new RuntimeException("Propagating unhandled exception in main thread", e);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Offers the exception to handlers in registration order and stops at the first that returns
     * true; with no handlers nothing is handled.
     */
    private boolean handleException(Throwable exception) {
        boolean handled = false;
        Iterator i$ = this.exceptionHandlers.iterator();

        while (i$.hasNext()) {
            ExceptionHandler handler = (ExceptionHandler) i$.next();
            if (handler.handle(exception)) {
                handled = true;
               break;
            }
        }

        return handled;
    }
}
