/*
 * Animates ad controllers in and out with the NineOldAndroids animator classes. showAnimated calls
 * show first and animates only if the controller reports showing afterwards: the view slides up
 * from one view height below while fading in. hideAnimated slides the view down and fades it out
 * from its current translation and alpha, and calls hide only when the animation ends; a
 * controller that is not showing is hidden at once. A new transition cancels the current animator,
 * but a request of the same kind as the last started transition is dropped.
 */
package com.zenrolio.foundation.android.advertising.views;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.zenrolio.foundation.ads.control.AdController;
import com.zenrolio.foundation.advertising.mediation.AdHost;

public class AdViewAnimator implements AdHost {
	
	/**
	 * Durations in milliseconds. They are static, so a change applies to every animator built
	 * afterwards.
	 */
	public static int showDuration = 2500;
	public static int hideDuration = 1000;
	
	private AnimatorSet currentAnimator = null;
	private Transition currentTransition = null;
	/**
	 * A factor of 2 eases out more sharply than the default factor of 1; this interpolator is used
	 * only for quick hides.
	 */
	private final Interpolator interpolator = new DecelerateInterpolator(2f);
	
	private enum Transition {
		SHOW,
		HIDE
	}
	
	public AdViewAnimator() {
	
	}

	@Override
	public void showAnimated(AdController adController) {
		
		adController.show();
		
		if (adController.isShowing()) {
			// ad is showing now, animate it in
			runTransition(createShowAnimator(adController), Transition.SHOW);
		}
	}

	@Override
	public void hideAnimated(AdController adController, boolean quickly) {
		if (adController.isShowing()) {
			runTransition(createTransitionAnimator(adController, quickly), Transition.HIDE);
		} else {
			adController.hide(quickly);
		}
	}

	private void runTransition(AnimatorSet animatorSet, Transition transition) {
		// Compares against the last started transition, not against whether it is still running.
		// So after one show completes, a second show is skipped until a hide has started, even
		// though show was already called on the controller.
		if ((currentTransition == null) || (currentTransition != transition)) {
			
			if (currentAnimator != null) {
				currentAnimator.cancel();
			}
			
			currentTransition = transition;
			currentAnimator = animatorSet;
			currentAnimator.start();
		}
	}

	private AnimatorSet createShowAnimator(AdController adUnit) {
		final View transitionedView = (View) adUnit.getView().getTag();
		AnimatorSet animatorSet = new AnimatorSet();
		
		// Example: a view 90 px tall starts at translationY 90 and alpha 0, and ends at 0 and 1
		// over showDuration.
		animatorSet.playTogether(ObjectAnimator.ofFloat(transitionedView, "translationY",
				new float[] { transitionedView.getHeight(), 0 }),
				ObjectAnimator.ofFloat(transitionedView, "alpha", new float[] {0, 1}));
		
		animatorSet.setDuration(showDuration);
		return animatorSet;
	}
	
	private AnimatorSet createTransitionAnimator(AdController adUnit, final boolean quickly) {
		
		final View transitionedView = (View) adUnit.getView().getTag();
		final AdController controller = adUnit;
		AnimatorSet animatorSet = new AnimatorSet();
		
		// Starting from the current values lets a hide that interrupts a show continue from the
		// view's present position.
		animatorSet.playTogether(ObjectAnimator.ofFloat(transitionedView, "translationY",
				new float[] { ViewHelper.getTranslationY(transitionedView), transitionedView.getHeight() }),
				ObjectAnimator.ofFloat(transitionedView, "alpha", new float[] { ViewHelper.getAlpha(transitionedView), 0 }));
		
		// A quick hide uses hideDuration and the decelerate interpolator. A slow hide uses
		// showDuration with the default easing.
		if (quickly) {
			animatorSet.setDuration(hideDuration);
			// Use different easing in and out for hide
			animatorSet.setInterpolator(interpolator);
		} else {
			animatorSet.setDuration(showDuration);
		}
		
		animatorSet.addListener(new AnimatorListenerAdapter() {
			
			@Override
			public void onAnimationEnd(Animator animator) {
				// hide runs only after the slide-out, so the controller reports showing for the
				// whole animation.
				controller.hide(quickly);
			}
		});
		
		return animatorSet;
	}
}
