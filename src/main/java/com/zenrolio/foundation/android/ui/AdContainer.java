package com.zenrolio.foundation.android.ui;

import android.view.View;

import com.zenrolio.foundation.advertising.AdPresenter;
import com.zenrolio.foundation.advertising.Pausable;
import com.zenrolio.foundation.layout.LayoutNode;

/**
 * Presents the mediated banners and the remove-ads banner on screen. Pausing and resuming go to
 * the ad sequence. While another element covers the screen (onEvent, such as the art gallery) the
 * sequence stays paused and both ad views are hidden; dismiss shows the banners' view again and
 * resumes, and the remove-ads banner shows itself when its turn comes.
 */
public class AdContainer implements AdPresenter {
    private final Pausable adSequence;
    private final View adView;
    private final View removeAdsView;
    private boolean covered;

    public AdContainer(Pausable adSequence, View adView, View removeAdsView) {
        this.adSequence = adSequence;
        this.adView = adView;
        this.removeAdsView = removeAdsView;
    }

    @Override
    public void resume() {
        if (!covered) {
            adSequence.resume();
        }
    }

    @Override
    public void pause() {
        adSequence.pause();
    }

    @Override
    public void onEvent(LayoutNode coveringElement) {
        covered = true;
        adSequence.pause();
        adView.setVisibility(View.INVISIBLE);
        removeAdsView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void dismiss() {
        covered = false;
        adView.setVisibility(View.VISIBLE);
        adSequence.resume();
    }
}
