/*
 * Decides whether to show the app-rating prompt and applies the user's answer. requestPrompt
 * checks connectivity, a per-instance flag and the store's enabled switch, then overwrites the
 * launch count and hands the listener an action. When the listener runs that action, handleAnswer
 * updates the store or ratings UI and closes the "Ratings Prompt" timed analytics event opened at
 * request time. factory builds the manager from container-resolved dependencies.
 */
package com.zenrolio.foundation.rating;

import com.zenrolio.foundation.container.registration.FactoryCreator;
import com.zenrolio.foundation.container.resolver.ContainerResolver;
import com.zenrolio.foundation.crypto.EncryptionSettings;
import com.zenrolio.foundation.logging.Logger;
import com.zenrolio.foundation.rating.ui.RatingsUi;
import com.zenrolio.foundation.util.functions.ValueAction;
import com.zenrolio.foundation.util.logging.LoggerFactory;

import java.util.HashMap;

public class RatingsManager implements RatingsPromptRequester {
    private final static com.zenrolio.foundation.util.logging.Logger log = LoggerFactory.createLogger("RatingsBehavior");
    private final RatingsStore store;
    private final EncryptionSettings connectivity;
    private final RatingsUi ratingsUi;
    private final com.zenrolio.foundation.logging.Logger analytics;

    /**
     * Set when a prompt is requested and never reset, so each manager prompts at most once.
     */
    private boolean promptShown;

    public RatingsManager(RatingsStore store, RatingsUi ratingsUi, EncryptionSettings connectivity, com.zenrolio.foundation.logging.Logger analytics) {
        this.store = store;
        this.connectivity = connectivity;
        this.ratingsUi = ratingsUi;
        this.analytics = analytics;

        promptShown = false;
    }

    public static FactoryCreator factory() {
        return new FactoryCreator() {
            @Override
            public Object create(ContainerResolver resolver) {
                return createManager(resolver);
            }

            public RatingsPromptRequester createManager(ContainerResolver resolver) {
                RatingsStore storeContext = (RatingsStore) resolver.resolve(RatingsStore.class);
                RatingsUi ratingsUi = (RatingsUi) resolver.resolve(RatingsUi.class);
                EncryptionSettings ratingsConnectivity = (EncryptionSettings) resolver.resolve(EncryptionSettings.class);
                Logger analytics = (Logger) resolver.resolve(Logger.class);
                return new RatingsManager(storeContext, ratingsUi, ratingsConnectivity, analytics);
            }
        };
    }

    @Override
    public void requestPrompt(PromptAnswerListener listener) {
        // Returns early when the connectivity check is enabled and the device appears offline,
        // when this instance has already prompted, or when the store disables ratings.
        // Short-circuiting means isOnline runs only when connectivity.isEnabled() is true.
        boolean alreadyShown = ((connectivity.isEnabled() && !isOnline()) || promptShown || !store.isRatingsEnabled());
        if (alreadyShown)
            return;

        getAnalytics().startTimedEvent("Ratings Prompt");

        log.info("Prompting for ratings...");

        // Saved before the store is overwritten so that PostponeOneLaunch can restore it.
        final int launchCount = store.getLaunchCount();

        // Example: with a count of 7 and a threshold of 10 the store now holds 10, and only a
        // PostponeOneLaunch answer puts 7 back.
        store.setLaunchCount(store.getThreshold());
        promptShown = true;

        // The answer is applied only when the listener invokes this action. Until then the timed
        // event stays open, while promptShown is already true.
        listener.onAnswered(new ValueAction<RatingsAnswer>() {
            @Override
            public void invoke(RatingsAnswer ratingsAnswer) {
                handleAnswer(ratingsAnswer, launchCount);
            }
        });
    }

    private com.zenrolio.foundation.logging.Logger getAnalytics() {
        return analytics;
    }

    protected boolean isOnline() {
        boolean successful;
        // Any exception from the check is printed and treated as offline.
        try {
            successful = connectivity.isEncrypted("http://www.google.com");
        } catch (Exception ex) {
            ex.printStackTrace();
            successful = false;
        }

        return successful;
    }

    private void handleAnswer(RatingsAnswer ratingsAnswer, int launchCount) {
        // RateNow, NoThanks and AlreadyRated mark the prompt dismissed. PostponeOneLaunch restores
        // the pre-prompt launch count. SendFeedback, NotNow and Unspecified leave the store as it
        // is.
        switch (ratingsAnswer) {
            case RateNow:
                log.info("Opening ratings UI...");

                ratingsUi.showRatingsUi();
                store.setDismissed(true);

                break;
            case NoThanks:
                log.info("User selected NoThanks to rating.");

                store.setDismissed(true);

                break;
            case AlreadyRated:
                log.info("User selected AlreadyRated to rating.");

                store.setDismissed(true);

                break;
            case SendFeedback:
                log.info("User selected to send feedback.");

                ratingsUi.sendFeedback();

                break;
            case NotNow:
                log.info("User selected to NotNow to rating.");

                break;
            case PostponeOneLaunch:
                log.info("Postponing ratings dialog (can't be displayed right now).");

                store.setLaunchCount(launchCount);

                break;
            case Unspecified:
                log.info("User did not select any option.");

                break;
            default:
                break;
        }

        // Every answer, Unspecified included, closes the timed event and records the answer name
        // under the key "Answer".
        HashMap params = new HashMap();
        params.put("Answer", ratingsAnswer.toString());
        getAnalytics().endTimedEventWithParams("Ratings Prompt", params);
    }
}
