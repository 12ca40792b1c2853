package com.zenrolio.calculator.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenrolio.calculator.EngineFixture;
import com.zenrolio.calculator.EngineTestApplication;
import com.zenrolio.foundation.rating.RatingsStore;
import java.lang.reflect.Field;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The launch and rating counters that the rating prompt reads, kept in the stored preferences.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EngineTestApplication.class)
public class RatingPromptTest {
    /** The launch count goes up once per process; a new process starts with the flag set again. */
    private static EngineFixture launchNewProcess(String database) throws Exception {
        Field firstLaunch = NumberCalculatorModel2.class.getDeclaredField("firstLaunch");
        firstLaunch.setAccessible(true);
        firstLaunch.set(null, true);
        return new EngineFixture(database);
    }

    @Test
    public void promptIsEnabledSevenLaunchesAfterTheLastAskUntilRated() throws Exception {
        Locale.setDefault(Locale.US);
        EngineFixture engine = launchNewProcess("rating.db");
        RatingsStore store = engine.resolver.resolve(RatingsStore.class);
        // The store's threshold is the number of launches and its launch count the launch last asked at.
        assertEquals(1, store.getThreshold());
        assertEquals(1, engine.calculator.getNumberOfAppLaunches().getValue());
        store.setLaunchCount(1);
        for (int launch = 2; launch <= 7; launch++) {
            launchNewProcess("rating.db");
        }
        EngineFixture seventh = new EngineFixture("rating.db");
        assertFalse(seventh.resolver.resolve(RatingsStore.class).isRatingsEnabled());

        RatingsStore eighth = launchNewProcess("rating.db").resolver.resolve(RatingsStore.class);
        assertEquals(8, eighth.getThreshold());
        assertTrue(eighth.isRatingsEnabled());
        eighth.setDismissed(true);
        assertFalse(new EngineFixture("rating.db").resolver.resolve(RatingsStore.class).isRatingsEnabled());
    }
}
