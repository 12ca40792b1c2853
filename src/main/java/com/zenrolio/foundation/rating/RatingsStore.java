/*
 * Ratings state read and written by RatingsManager: launch count, threshold, dismissal flag and
 * enabled switch.
 */
package com.zenrolio.foundation.rating;

public interface RatingsStore {
    int getLaunchCount();
    void setLaunchCount(int launchCount);
    void setDismissed(boolean yes);
    int getThreshold();
    boolean isRatingsEnabled();
}
