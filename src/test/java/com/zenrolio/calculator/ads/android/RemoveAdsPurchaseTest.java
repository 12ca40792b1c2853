/*
 * Drives the remove-ads purchase end to end under Robolectric. The pieces are a purchase service
 * over the activity's default preferences, a listener built on a reflective activity host, and the
 * store behavior configured by proxies whose flags all answer true. The test taps the upsell
 * through AdHost, drains the main looper and reads the newest alert dialog. It checks the error
 * text and that the product is not owned, then checks that the offer is still there after the
 * failed purchase.
 */
package com.zenrolio.calculator.ads.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.zenrolio.calculator.EngineTestApplication;
import com.zenrolio.calculator.droidphone.EventfulThemeHost;
import com.zenrolio.foundation.android.behavior.store.GooglePlaySupportBehavior;
import com.zenrolio.foundation.android.ui.ActivityHost;
import com.zenrolio.foundation.inapppurchase.googleplay.GooglePlayPurchaseService;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.layout.NamedValue;
import com.zenrolio.foundation.logging.Logger;
import com.zenrolio.foundation.logging2.Platform;
import com.zenrolio.foundation.rating.SharedPreferencesStore;
import com.zenrolio.foundation.rating.billing.BillingClient;
import com.zenrolio.foundation.rating.billing.Product;
import com.zenrolio.foundation.rating.config.Identity;
import com.zenrolio.foundation.rating.config.Options;
import com.zenrolio.foundation.util.functions.Action;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * The remove-ads offer and purchase over the billing stand-in: the offer is there, a tap on the
 * upsell asks the store to buy, and the purchase ends unpaid with the app's error dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EngineTestApplication.class)
public class RemoveAdsPurchaseTest {

    @Test
    public void tappingTheUpsellEndsUnpaidWithTheErrorDialog() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The platform's services object is passed as the logger to both the purchase service and
        // the store behavior.
        Logger analytics = Platform.getInstance().getServices();
        GooglePlayPurchaseService store = new GooglePlayPurchaseService(new SharedPreferencesStore(activity), analytics);
        // As the main activity hands the screen's listener to the store once laid out.
        store.addListener(new EventfulThemeHost(host(activity)));
        BillingClient billing = new GooglePlaySupportBehavior(answering(Options.class, true),
                answering(Identity.class, true), store, analytics);
        // The offer must exist before the tap; every Options and Identity flag answers true here.
        assertTrue(billing.hasPurchases());

        // The upsell's tap.
        new AdHost(billing).dismiss();
        // Runs whatever the tap queued on the main looper before the latest dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The text is resolved by name from the app's string resources through the host's element
        // factory built below.
        assertEquals("The purchase could not be completed.", shadowOf(dialog).getMessage().toString());
        assertFalse(store.isOwned(Product.REMOVE_AD));
        assertTrue(billing.hasPurchases());
    }

    /**
     * Builds an ActivityHost proxy with three answers. getElementFactory returns the strings
     * proxy. Any other call whose first argument is an Action runs that Action at once on the
     * calling thread and returns null. Every remaining call returns the activity itself.
     */
    private static ActivityHost host(final Activity activity) {
        final ElementFactory strings = (ElementFactory) Proxy.newProxyInstance(ElementFactory.class.getClassLoader(),
                new Class[] { ElementFactory.class }, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        // Every factory call is handled as a lookup keyed by the NamedValue's
                        // name, which must match a string resource in the app's package. For an
                        // unknown name getIdentifier returns 0, and getString(0) throws
                        // Resources.NotFoundException.
                        String name = ((NamedValue) args[0]).getName();
                        return activity.getString(activity.getResources().getIdentifier(name, "string", activity.getPackageName()));
                    }
                });
        return (ActivityHost) Proxy.newProxyInstance(ActivityHost.class.getClassLoader(),
                new Class[] { ActivityHost.class }, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        // The getElementFactory check comes first, so that method never reaches
                        // the Action branch.
                        if (method.getName().equals("getElementFactory")) {
                            return strings;
                        } else if (args != null && args[0] instanceof Action) {
                            ((Action) args[0]).invoke();
                            return null;
                        }
                        // For a method declared void the proxy's return value is ignored, so
                        // returning the activity here is harmless for such calls.
                        return activity;
                    }
                });
    }

    /**
     * A store configuration whose flags all answer the given value and whose texts are empty.
     */
    private static <T> T answering(Class<T> type, final boolean flags) {
        // A boolean method answers flags and every other method answers the empty string, so this
        // suits only interfaces whose methods return boolean or String.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                return method.getReturnType() == boolean.class ? flags : "";
            }
        }));
    }
}
