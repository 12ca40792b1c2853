package com.zenrolio.calculator;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.zenrolio.calculator.fraction.FractionEntryViewModel;
import com.zenrolio.calculator.preferences.DecimalNumberFactory;
import com.zenrolio.calculator.preferences.LocalizedCalculatorConfiguration;
import com.zenrolio.calculator.preferences.NumberCalculatorModel;
import com.zenrolio.calculator.preferences.StorageFactory;
import com.zenrolio.calculator.reminders.Calculator;
import com.zenrolio.calculator.reminders.CalculatorViewModel;
import com.zenrolio.calculator.viewmodel.DecimalEntryViewModel;
import com.zenrolio.calculator.products.ArtfulProduct;
import com.zenrolio.foundation.android.behavior.store.GooglePlayDeviceInfo;
import com.zenrolio.foundation.bootstrap.FoundationServices;
import com.zenrolio.foundation.container.ManagedContainer;
import com.zenrolio.foundation.container.registration.FactoryCreator;
import com.zenrolio.foundation.container.resolver.ContainerResolver;
import com.zenrolio.foundation.rating.AppInfo;
import com.zenrolio.foundation.rating.AppInfoProvider;
import com.zenrolio.foundation.rating.config.Identity;
import com.zenrolio.foundation.storage.DataSourceProvider;
import com.zenrolio.foundation.storage.database.DatabaseHolder;
import com.zenrolio.foundation.storage.database.TableProvider;
import com.zenrolio.foundation.util.common.Sink;
import com.zenrolio.foundation.util.functions.Action;
import com.zenrolio.foundation.util.functions.Event;

/**
 * The engine's container, registered as the app registers it: the product's services (the
 * platform and the engine storage), the foundation services and app information (as
 * DatabaseModule does), the database and tables (as CalculatorServiceConfiguration does) and the
 * view models (as CalculatorBootstrap does). A new fixture on the same database name is a new
 * launch.
 */
public class EngineFixture {
    public final ManagedContainer container = new ManagedContainer("engine");
    /** Raised by the app when it goes to the background; the view model then saves its state. */
    public final Event background = new Event();
    public final Calculator calculator;
    public final DecimalEntryViewModel keys;

    public EngineFixture(String databaseName) {
        this(databaseName, false);
    }

    /** backgroundAtOnce sends the app to the background before the model has loaded. */
    public EngineFixture(final String databaseName, boolean backgroundAtOnce) {
        configureLocale();
        // As CalculatorServiceConfiguration (with DatabaseModule) registers the product and its
        // services: the platform, the engine storage and the app information.
        GooglePlayDeviceInfo features = new GooglePlayDeviceInfo();
        ArtfulProduct product = new ArtfulProduct(features, features);
        container.register(Identity.class).toInstance(product);
        product.registerServices(container);
        FoundationServices.register(container);
        container.register(AppInfo.class).toFactory(AppInfoProvider.factory());
        container.register(DataSourceProvider.class).toInstance(new DataSourceProvider() {
            public Event getSource() {
                return background;
            }
        });
        container.register(DatabaseHolder.class).toFactory(new FactoryCreator() {
            public Object create(ContainerResolver resolver) {
                return resolver.resolve(StorageFactory.class).openStorage(databaseName);
            }
        });
        container.register(TableProvider.class).toFactory(new FactoryCreator() {
            public Object create(ContainerResolver resolver) {
                return resolver.resolve(DatabaseHolder.class).getTables();
            }
        });
        container.register(FractionEntryViewModel.class).toFactoryOf(FractionEntryViewModel.class, FractionEntryViewModel.createFactory());
        container.register(DecimalEntryViewModel.class).toFactoryOf(DecimalEntryViewModel.class, DecimalEntryViewModel.createFactory());
        container.register(Calculator.class).toFactory(CalculatorViewModel.getFactory());

        calculator = container.getResolver().resolve(Calculator.class);
        keys = container.getResolver().resolve(DecimalEntryViewModel.class);
        if (backgroundAtOnce) {
            background.raise(this);
        }
        awaitLoaded();
    }

    /** As ApplicationDelegateBase does before building its configuration. */
    public static void configureLocale() {
        LocalizedCalculatorConfiguration.useDefaultLocale();
        DecimalNumberFactory.register();
    }

    public NumberCalculatorModel model() {
        return container.getResolver().resolve(NumberCalculatorModel.class);
    }

    /** Runs the main looper until the model has loaded in the background. */
    private void awaitLoaded() {
        final boolean[] loaded = new boolean[1];
        calculator.InitWhenLoaded(new Action() {
            public void invoke() {
                loaded[0] = true;
            }
        });
        for (int i = 0; i < 500 && !loaded[0]; i++) {
            idle();
        }
        assertTrue("model loaded", loaded[0]);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Presses each sink as a tap does. */
    public static void press(Sink... sinks) {
        for (Sink sink : sinks) {
            sink.write(null);
        }
    }

    public String display() {
        return calculator.getCalculatorDisplay().getValue().toString();
    }
}
