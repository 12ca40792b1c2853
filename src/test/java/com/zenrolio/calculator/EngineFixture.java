package com.zenrolio.calculator;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.zenrolio.calculator.bootstrap.CalculatorServiceConfiguration;
import com.zenrolio.calculator.bootstrap.PlaceholderBootstrap;
import com.zenrolio.calculator.droidphone.configuration.ServiceConfiguration;
import com.zenrolio.calculator.preferences.DecimalNumberFactory;
import com.zenrolio.calculator.preferences.LocalizedCalculatorConfiguration;
import com.zenrolio.calculator.preferences.NumberCalculatorModel;
import com.zenrolio.calculator.products.ArtfulProduct;
import com.zenrolio.calculator.reminders.Calculator;
import com.zenrolio.calculator.viewmodel.DecimalEntryViewModel;
import com.zenrolio.foundation.android.behavior.store.GooglePlayDeviceInfo;
import com.zenrolio.foundation.container.resolver.ContainerResolver;
import com.zenrolio.foundation.storage.DataSourceProvider;
import com.zenrolio.foundation.util.common.Sink;
import com.zenrolio.foundation.util.functions.Action;
import com.zenrolio.foundation.util.functions.Event;

/**
 * The engine in the app's own configuration, built as ApplicationDelegateBase builds it:
 * CalculatorServiceConfiguration with the product (which registers the platform and the engine
 * storage), on a named database, and the ServiceConfiguration scope that registers the view
 * models. A new fixture on the same database name is a new launch.
 */
public class EngineFixture {
    /** Raised by the app when it goes to the background; the view model then saves its state. */
    public final Event background = new Event();
    public final ContainerResolver resolver;
    public final Calculator calculator;
    public final DecimalEntryViewModel keys;

    public EngineFixture(String databaseName) {
        this(databaseName, false);
    }

    /** backgroundAtOnce sends the app to the background before the model has loaded. */
    public EngineFixture(String databaseName, boolean backgroundAtOnce) {
        configureLocale();
        DataSourceProvider dataSource = new DataSourceProvider() {
            public Event getSource() {
                return background;
            }
        };
        GooglePlayDeviceInfo features = new GooglePlayDeviceInfo();
        CalculatorServiceConfiguration configuration = new CalculatorServiceConfiguration(dataSource, new PlaceholderBootstrap(),
                databaseName, new ArtfulProduct(features, features), null);
        resolver = new ServiceConfiguration(configuration, dataSource).getScope();
        calculator = resolver.resolve(Calculator.class);
        keys = resolver.resolve(DecimalEntryViewModel.class);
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
        return resolver.resolve(NumberCalculatorModel.class);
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
