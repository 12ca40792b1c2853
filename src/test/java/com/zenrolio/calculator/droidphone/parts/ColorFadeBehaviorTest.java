/*
 * Starts the main activity at 800x480 landscape under Robolectric with native graphics. It opens
 * the gallery by clicking the logo, then goes back, and checks the artist link's alpha: first
 * below half, then fully opaque. Time moves in 50 ms looper steps so an animation runs through
 * many frames rather than one jump.
 */
package com.zenrolio.calculator.droidphone.parts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.zenrolio.calculator.droidphone.CalculatorMainActivity;
import com.zenrolio.calculator.ui.panels.GalleryLogoPanel;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ColorFadeBehaviorTest {

    @Test
    public void closingTheGalleryFadesTheArtistLinkIn() {
        CalculatorMainActivity activity = Robolectric.buildActivity(CalculatorMainActivity.class).setup().get();
        // Three seconds of main-looper time pass before any view is read.
        idle(3000);
        // The Android view is taken from the tag of the binding's inner view, so the cast depends
        // on that tag holding a View.
        View link = (View) activity.findBinding(ArtistLinkPart.class).getView2().getView().getTag();
        View logo = (View) activity.findBinding(GalleryLogoPanel.class).getView2().getView().getTag();
        assertTrue(logo.performClick());
        idle(500);
        activity.onBackPressed();
        idle(100);
        // After back, only 100 ms have passed, so the link is still mid-fade.
        assertTrue(link.getAlpha() < 0.5f);
        idle(2000);
        // Two seconds more end the fade at full opacity, within 0.001.
        assertEquals(1f, link.getAlpha(), 0.001f);
    }

    /**
     * Runs ms / 50 steps of 50 ms each. Integer division drops any remainder: idle(120) moves 100
     * ms, and anything under 50 moves nothing.
     */
    private static void idle(int ms) {
        for (int i = 0; i < ms / 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
