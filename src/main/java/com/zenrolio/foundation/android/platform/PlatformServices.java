/*
 * Binds Android platform services into the managed container in one static call. The same
 * application object is registered under three types. One TaskExecutor backs the Listener and
 * RunnerFactory bindings and, wrapped in a TaskScheduler, the AsyncExecutor binding, so all three
 * share that instance. The remaining types are registered by their own class, without an instance.
 */
package com.zenrolio.foundation.android.platform;

import android.app.Application;
import android.content.Context;

import com.zenrolio.calculator.config.themes.LayoutInitializer;
import com.zenrolio.foundation.android.FoundationApplication;
import com.zenrolio.foundation.android.navigation.NavigationHelper;
import com.zenrolio.foundation.android.threading.TaskExecutor;
import com.zenrolio.foundation.android.threading.TaskScheduler;
import com.zenrolio.foundation.android.ui.ViewHostFactory;
import com.zenrolio.foundation.async.AsyncExecutor;
import com.zenrolio.foundation.async.RunnerFactory;
import com.zenrolio.foundation.container.ManagedContainer;
import com.zenrolio.foundation.crypto.EncryptionSettings;
import com.zenrolio.foundation.platform.links.UrlLauncher;
import com.zenrolio.foundation.rating.Preferences;
import com.zenrolio.foundation.rating.SharedPreferencesStore;
import com.zenrolio.foundation.util.event.listener.Listener;

/**
 * Registers the Android side of the framework's services: the application, the main-thread
 * dispatcher and idle runner, background tasks, the connectivity check, shared preferences, links,
 * navigation and the window host. File storage is bound by FoundationServices.
 */
public class PlatformServices {
    public static void register(ManagedContainer container, FoundationApplication app) {
        container.register(FoundationApplication.class).toInstance(app);
        container.register(Application.class).toInstance(app);
        container.register(Context.class).toInstance(app);

        // The executor is created once, so the Listener, RunnerFactory and AsyncExecutor bindings
        // all reach the same object.
        TaskExecutor executor = new TaskExecutor();
        container.register(Listener.class).toInstance(executor);
        container.register(RunnerFactory.class).toInstance(executor);
        container.register(AsyncExecutor.class).toInstance(new TaskScheduler(executor));

        // The connectivity check and the preferences store are built on the application context,
        // so they do not depend on any activity.
        container.register(EncryptionSettings.class).toInstance(new ConnectivityCheck(app));
        container.register(Preferences.class).toInstance(new SharedPreferencesStore(app));
        // These four types are registered by their own class, without an instance built here.
        container.register(UrlLauncher.class).registerSelf();
        container.register(NavigationHelper.class).registerSelf();
        container.register(ViewHostFactory.class).registerSelf();
        container.register(LayoutInitializer.class).registerSelf();
    }
}
