package com.zenrolio.foundation.android.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import com.zenrolio.foundation.advertising.AdSwitcher;
import com.zenrolio.foundation.advertising.Pausable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The ads as the activity and the art gallery drive them through the ad switcher: the sequence
 * follows the activity, and stays paused and hidden while the gallery covers the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdContainerTest {

    @Test
    public void theGalleryPausesAndHidesTheAdsUntilDismissed() {
        final List<String> sequence = new ArrayList<String>();
        View banners = new View(RuntimeEnvironment.getApplication());
        View upsell = new View(RuntimeEnvironment.getApplication());
        AdSwitcher switcher = new AdSwitcher();
        switcher.resume();
        switcher.setAd(new AdContainer(new Pausable() {
            @Override
            public void resume() {
                sequence.add("resume");
            }

            @Override
            public void pause() {
                sequence.add("pause");
            }
        }, banners, upsell));

        switcher.onEvent(null);
        assertEquals(View.INVISIBLE, banners.getVisibility());
        assertEquals(View.INVISIBLE, upsell.getVisibility());
        // The activity comes back while the gallery is still open.
        switcher.pause();
        switcher.resume();

        switcher.dismiss();
        assertEquals(View.VISIBLE, banners.getVisibility());
        assertEquals("[resume, pause, pause, resume]", sequence.toString());
    }
}
