/*
 * Drives RatingsManager's prompt with fake collaborators. These are a Counters store, a proxied
 * BillingClient inside StoreRatingsUi that only records method names, an EncryptionSettings whose
 * two answers the tests switch, and a FlurryLogger whose events land in FlurryAgent.events. Each
 * test answers the prompt once or twice, then checks store calls, counters, prompt count and
 * logged events.
 */
package com.zenrolio.foundation.rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.flurry.android.FlurryAgent;
import com.zenrolio.foundation.android.analytics.FlurryLogger;
import com.zenrolio.foundation.crypto.EncryptionSettings;
import com.zenrolio.foundation.logging2.Platform;
import com.zenrolio.foundation.rating.billing.BillingClient;
import com.zenrolio.foundation.rating.ui.StoreRatingsUi;
import com.zenrolio.foundation.time.SystemTimestampSource;
import com.zenrolio.foundation.util.functions.ValueAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The rating prompt: when it is asked, what each answer does to the launch counters and where it
 * leads, and the timed analytics event around it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RatingsManagerTest {
    private final List<String> storeCalls = new ArrayList<String>();
    private final Counters counters = new Counters();
    /**
     * isEnabled returns networkChecked and isEncrypted returns online. The offline test sets the
     * first to true and the second to false, and no prompt is shown then.
     */
    private boolean networkChecked;
    private boolean online = true;
    /**
     * How often the listener was asked for an answer, which tells whether the prompt appeared at
     * all.
     */
    private int prompts;
    private RatingsManager manager;

    @Before
    public void setUp() {
        // Runs before every test. The static FlurryAgent event list is shared, so it is cleared
        // here to keep one test's events out of the next.
        Platform.initialize(SystemTimestampSource.INSTANCE);
        FlurryAgent.events.clear();
        // Every BillingClient call is recorded by method name and returns null.
        BillingClient storeClient = (BillingClient) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { BillingClient.class }, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        storeCalls.add(method.getName());
                        return null;
                    }
                });
        manager = new RatingsManager(counters, new StoreRatingsUi(storeClient), new EncryptionSettings() {
            @Override
            public boolean isEnabled() {
                return networkChecked;
            }

            @Override
            public boolean isEncrypted(String url) {
                return online;
            }
        }, new FlurryLogger("flurry-key"));
    }

    /**
     * Requests a prompt whose listener counts itself and answers at once with the given answer. If
     * the manager decides not to prompt, the listener is never called and prompts stays unchanged.
     */
    private void answer(final RatingsAnswer answer) {
        manager.requestPrompt(new PromptAnswerListener() {
            @Override
            public void onAnswered(ValueAction<RatingsAnswer> callback) {
                prompts++;
                callback.invoke(answer);
            }
        });
    }

    @Test
    public void rateNowOpensTheStoresRatingsAndEndsThePrompt() {
        answer(RatingsAnswer.RateNow);

        assertEquals(1, prompts);
        // Rating now makes one disconnect call on the store client, marks the prompt dismissed and
        // sets the launch count to the threshold of 12. The event is logged once bare and once
        // with the answer.
        assertEquals("[disconnect]", storeCalls.toString());
        assertTrue(counters.dismissed);
        assertEquals(12, counters.launchCount);
        assertEquals("[Ratings Prompt, Ratings Prompt {Answer=RateNow}]", FlurryAgent.events.toString());
    }

    @Test
    public void sendFeedbackOpensTheFeedbackMailAndKeepsThePrompt() {
        answer(RatingsAnswer.SendFeedback);

        // Sending feedback reads a url from the store client and leaves the prompt undismissed.
        assertEquals("[getUrl]", storeCalls.toString());
        assertFalse(counters.dismissed);
    }

    @Test
    public void postponingRestoresTheLaunchCount() {
        answer(RatingsAnswer.PostponeOneLaunch);

        // After postponing, the count is back at the starting 3 and the prompt stays undismissed.
        assertEquals(3, counters.launchCount);
        assertFalse(counters.dismissed);
    }

    @Test
    public void promptsOncePerRun() {
        answer(RatingsAnswer.NotNow);
        answer(RatingsAnswer.NotNow);

        // The second request on the same manager shows no prompt, so the count stays 1.
        assertEquals(1, prompts);
    }

    @Test
    public void doesNotPromptOfflineOrWhenTheStoreSaysNo() {
        // The first request has the check on and reports offline; the second is online but the
        // store disables ratings. Neither prompts, and nothing is logged.
        networkChecked = true;
        online = false;
        answer(RatingsAnswer.RateNow);
        online = true;
        counters.enabled = false;
        answer(RatingsAnswer.RateNow);

        assertEquals(0, prompts);
        assertEquals("[]", FlurryAgent.events.toString());
    }

    /**
     * Launch counters as the app keeps them: 3 launches at the last ask, threshold 12.
     */
    private static class Counters implements RatingsStore {
        /**
         * Starts at 3. RateNow moves it to 12, PostponeOneLaunch leaves it at 3.
         */
        int launchCount = 3;
        boolean dismissed;
        boolean enabled = true;

        @Override
        public int getLaunchCount() {
            return launchCount;
        }

        @Override
        public void setLaunchCount(int launchCount) {
            this.launchCount = launchCount;
        }

        @Override
        public void setDismissed(boolean yes) {
            dismissed = yes;
        }

        @Override
        public int getThreshold() {
            return 12;
        }

        @Override
        public boolean isRatingsEnabled() {
            return enabled;
        }
    }
}
