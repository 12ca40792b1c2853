/*
 * Builds a remove-ads banner from an upsell image, a circular countdown ring and a blank clickable
 * area. These are placed in a fixed coordinate space 281 units high, and the whole banner starts
 * invisible. slideIn and slideOut animate the content view's horizontal translation and cancel any
 * running slide, so only one slide plays at a time. startCountdown fills the ring from empty to
 * full over 6975 ms. render attaches an action that dismisses the ad through the AdHost handle and
 * disables the blank area. getLifecycle exposes an event that is not raised here;
 * ArtfulAdSequencer listens on it to restart its cycle.
 */
package com.zenrolio.calculator.ads.android;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewTreeObserver;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.zenrolio.foundation.ads.ArtfulAdKeys;
import com.zenrolio.foundation.android.ui.CountdownView;
import com.zenrolio.foundation.android.imageview.ViewControl;
import com.zenrolio.foundation.binding.core.Handle;
import com.zenrolio.foundation.transport.handler.wrappers.HybridHandler;
import com.zenrolio.foundation.layout.ContentLayout;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.layout.FitLayout;
import com.zenrolio.foundation.layout.FitMode;
import com.zenrolio.foundation.layout.LayoutElement;
import com.zenrolio.foundation.layout.LayoutUtils;
import com.zenrolio.foundation.layout.LayoutView;
import com.zenrolio.foundation.layout.ResourceKey;
import com.zenrolio.foundation.layout.Size;
import com.zenrolio.foundation.layout.Visibility;
import com.zenrolio.foundation.binding2.LayoutScheduler;

import com.zenrolio.foundation.util.functions.Action;
import com.zenrolio.foundation.util.functions.Event;

public class RemoveAdsBanner implements HybridHandler {
    /**
     * Track colour of the countdown ring, behind the white progress.
     */
    public static final int DARK_GRAY = Color.rgb(0x44, 0x44, 0x44);
    private final LayoutView adLayout;
    private final LayoutElement rootLayout;
    private final Event pendingState = new Event();
    /**
     * Null whenever no countdown is running; cancelCountdown cancels the timer and clears it.
     */
    private CountDownTimer countDownTimer;
    private final CountdownView overlay;
    /**
     * The last slide started; playAnimation cancels it before starting the next one.
     */
    private ValueAnimator animation;
    private boolean bannerShown = false;

    public RemoveAdsBanner(ElementFactory factory) {
        ResourceKey upsellKey = ArtfulAdKeys.upsellAd;
        LayoutView upsellImage = factory.createOptionedImage(upsellKey, FitMode.FitStart, Visibility.VISIBLE);
        adLayout = factory.createBlank(true);
        ContentLayout adContent = new ContentLayout(adLayout);
        // The ring is created with the Android context of the upsell image's view.
        overlay = new CountdownView(((View) upsellImage.getTag()).getContext());
        overlay.setTextVisible(false);
        overlay.setIndeterminate(false);
        overlay.setProgressColor(Color.WHITE);
        overlay.setTrackColor(DARK_GRAY);
        overlay.setText("");
        // After the first layout, text size is set to 12% of the ring's measured height, so a 200
        // px ring gets 24; the listener removes itself so this runs once.
        overlay.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                overlay.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                float fontSize = 0.12f * overlay.getMeasuredHeight();
                overlay.setTextSize(Size.round(fontSize));
            }
        });
        ContentLayout overlayContent = new ContentLayout(new ViewControl(overlay));

        FitLayout removeAdLayout = new FitLayout(factory.createBlank(true), "Remove Ad");
        Drawable drawable = (Drawable) factory.loadImage(upsellKey);
        float imageHeight = 281;
        // The width keeps the drawable's aspect ratio at the fixed height of 281; for example, a
        // 400×200 drawable gives 281 / 200 × 400 = 562.
        float imageWidth = imageHeight / drawable.getIntrinsicHeight() * drawable.getIntrinsicWidth();
        float imageMarginRight = 67;

        removeAdLayout.setFitMode(FitMode.FitStart);
        removeAdLayout.addChild(new ContentLayout(upsellImage).resize(imageWidth, imageHeight));
        float bottomY = 113;
        float childHeight = 162.98f;
        float childWidth = 162.98f;
        // The ring is a 162.98 square. (150 - 162.98) / 2 = -6.49, so with imageWidth 562 x = 495
        // + 6.49 - 162.98 = 338.51. y = 113 - 81.49 = 31.51, which centres the ring vertically on
        // 113.
        float centeredCountdownX = (imageWidth - imageMarginRight) - (150 - childHeight) / 2 - childWidth;
        float centeredCountdownY = bottomY - childHeight / 2;
        removeAdLayout.addChild(LayoutUtils.wrapWithMargins(overlayContent, imageWidth, imageHeight,
            centeredCountdownX, centeredCountdownY, childWidth, childHeight));
        // The clickable area starts at (0, 36) and is imageWidth - 37 wide and 160 high, so it
        // reaches 30 units past the image's right margin line.
        removeAdLayout.addChild(LayoutUtils.wrapWithMargins(adContent, imageWidth, imageHeight, 0, 36, imageWidth - imageMarginRight + 30, 160));
        removeAdLayout.getView().setStyle(Visibility.INVISIBLE);
        rootLayout = removeAdLayout.resize(imageWidth, imageHeight);
    }

    @Override
    public void render(LayoutScheduler scheduler, Handle handle) {
        // The handle must be an AdHost or this cast throws; the action first dismisses the ad and
        // then disables the blank area.
        final AdHost adHost = (AdHost) handle;
        adLayout.getOverlay().add(new Action() {
            @Override
            public void invoke() {
                adHost.dismiss();
                setAdVisible(false);
            }
        });
    }

    @Override
    public LayoutElement getView2() {
        return rootLayout;
    }

    @Override
    public void startCountdown() {
        cancelCountdown();
        // Runs for 6975 ms with a tick every 25 ms; any earlier timer is cancelled first so two
        // timers never drive the ring at once.
        countDownTimer = new CountDownTimer(6975L, 25) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The ring fills as time passes: with 3487 ms left, progressFor gives about 0.5,
                // so the ring is about half full.
                overlay.setProgress(1.0f - progressFor(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // The final tick may not land on zero, so onFinish sets the ring exactly full.
                overlay.setProgress(1.0f);
            }
        };
        countDownTimer.start();
    }

    private void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void resetCountdown() {
        cancelCountdown();
        overlay.setProgress(0.0f);
    }

    private float progressFor(long remainingTime) {
        // The fraction of time remaining; the divisor must match the timer's 6975 ms length, or
        // the ring would not start empty.
        return remainingTime / 6975.0f;
    }

    @Override
    public void slideIn() {
        // bannerShown records that a slide-out is owed. A slideOut without slideIn, or a second
        // slideOut, does nothing.
        bannerShown = true;
        // Re-enables the blank area, which the render action disables on dismiss.
        setAdVisible(true);
        playAnimation(slideInAnimation());
    }

    @Override
    public void slideOut() {
        if (bannerShown) {
            bannerShown = false;
            playAnimation(slideOutAnimation());
        }
    }

    @Override
    public Event getLifecycle() {
        return pendingState;
    }

    private void playAnimation(ValueAnimator newAnimation) {
        // Cancelling fires that slide's cancel listener, so a slide-in cut short still brings the
        // view to the front and a slide-out cut short still hides it.
        if (animation != null) {
            animation.cancel();
        }
        animation = newAnimation;
        animation.start();

    }

    private ValueAnimator slideInAnimation() {
        // Slide-in ends at translation 0, fully on screen.
        ValueAnimator animator = createSlideAnimation(0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                getAdContentView().setVisibility(View.VISIBLE);
                // Shows the view and resets the ring to 0 before startCountdown runs.
                resetCountdown();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                showOnTop();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                showOnTop();
            }
        });
        return animator;
    }

    private ValueAnimator slideOutAnimation() {
        // Slide-out ends one full width to the left, off screen.
        ValueAnimator animator = createSlideAnimation(-getAdContentView().getWidth());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The countdown stops as soon as the slide-out starts, leaving the ring where it
                // was.
                cancelCountdown();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                hideView();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                hideView();
            }
        });
        return animator;
    }

    private ValueAnimator createSlideAnimation(float destinationX) {
        View view = getAdContentView();
        float width = view.getWidth();
        float startX;
        // A visible view continues from its current translation, so reversing mid-slide does not
        // jump; a hidden view starts one width off screen to the left.
        if (view.getVisibility() == View.VISIBLE) {
            startX = ViewHelper.getTranslationX(view);
        } else {
            startX = -width;
        }
        float distanceX = destinationX - startX;
        ValueAnimator animator = ObjectAnimator.ofFloat(view, "translationX", new float[]{startX, destinationX});
        // Moves the view to the start point at once, before the animator's first frame.
        ViewHelper.setTranslationX(view, startX);
        // Duration scales with distance: one full width per second.
        animator.setDuration((long) (1000 * Math.abs(distanceX) / width));
        return animator;
    }

    private void hideView() {
        getAdContentView().clearAnimation();
        // After the slide-out, the view is made invisible so the next slide-in starts from off
        // screen.
        getAdContentView().setVisibility(View.INVISIBLE);
    }

    private void showOnTop() {
        getAdContentView().bringToFront();
    }

    private View getAdContentView() {
        // The Android view is carried as the tag of the root layout's view.
        return (View) getView2().getView().getTag();
    }

    private void setAdVisible(boolean visible) {
        // Only toggles whether the blank area is enabled; visibility is handled by the slide
        // animations.
        adLayout.setEnabled(visible);
    }
}
