/*
 * Starts the real application and its main activity on a landscape 800×480 mdpi screen. The first
 * test checks that the manifest's application is the app delegate and is the registered
 * FoundationApplication instance. It then checks that the activity's root view fills the content
 * frame and that each known hash is in the cache after startup. The second test polls the default
 * preferences until the started screen has stored a future time under NextThemeDisplayTimeMillis.
 */
package com.zenrolio.calculator.droidphone;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import java.time.Duration;

import com.zenrolio.calculator.checksums.KnownHashes;
import com.zenrolio.calculator.freeartful.FreeArtCalculatorCalculatorApplicationDelegate;
import com.zenrolio.foundation.cache.CacheStorage;
import com.zenrolio.foundation.android.FoundationApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class CalculatorMainActivityTest {

    @Test
    public void applicationStartsAndTheActivityShowsItsRootView() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof FreeArtCalculatorCalculatorApplicationDelegate);
        assertSame(RuntimeEnvironment.getApplication(), FoundationApplication.getInstance());

        ActivityController<CalculatorMainActivity> controller = Robolectric.buildActivity(CalculatorMainActivity.class);
        // create, start and resume run in that order, as in a real launch, before the views are
        // checked.
        CalculatorMainActivity activity = controller.create().start().resume().get();

        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        assertNotNull(activity.getRootView());
        // The root view must be the first child of android.R.id.content, the frame that receives
        // the content view.
        assertSame(activity.getRootView(), content.getChildAt(0));
        // The application's onCreate ended by layering the built-in themes under the cache.
        CacheStorage cache = (CacheStorage) activity.getAppDelegate().resolve(CacheStorage.class);
        // Each hash from KnownHashes must be present; a single one missing fails the test.
        for (Object hash : KnownHashes.getKnownHashes()) {
            assertTrue(cache.contains((String) hash));
        }
    }

    @Test
    public void theStartedScreenSchedulesTheDailyTheme() throws Exception {
        Robolectric.buildActivity(CalculatorMainActivity.class).setup();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Up to 100 rounds, each advancing the main looper by 100 ms and sleeping 20 ms so
        // background work can finish. That allows at most 10 seconds of looper time before the
        // check.
        for (int i = 0; i < 100 && prefs.getLong("NextThemeDisplayTimeMillis", 0) == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // The stored time must lie after the current time, so it is a schedule for later and not a
        // record of a past showing.
        assertTrue(prefs.getLong("NextThemeDisplayTimeMillis", 0) > System.currentTimeMillis());
    }
}
