package com.zenrolio.foundation.android.advertising.views;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.a.a.c_2;
import com.a.a.i;
import com.zenrolio.foundation.ads.control.AdController;
import com.zenrolio.foundation.advertising.mediation.AdHost;

public class AdViewAnimator implements AdHost {
	
	/**
	 * These are static, so a change affects every animator created afterwards, in all instances.
	 */
	public static int showDuration = 2500;
	public static int hideDuration = 1000;
	
	private c_2 currentAnimator = null;
	private Transition currentTransition = null;
	private final Interpolator interpolator = new DecelerateInterpolator(2f);
	
	private enum Transition {
		SHOW,
		HIDE
	}
	
	public AdViewAnimator() {
	
	}

	@Override
	public void attachAdUnit(AdController adController) {
		
		adController.hide();
		
		if (adController.isLoaded()) {
			// ad is already loaded, show it now
			runTransition(createShowAnimator(adController), Transition.SHOW);
		}
	}

	@Override
	public void attachAdUnitHidden(AdController adController, boolean hidden) {
		if (adController.isLoaded()) {
			runTransition(createTransitionAnimator(adController, hidden), Transition.HIDE);
		} else {
			adController.setVisible(hidden);
		}
	}

	private void runTransition(c_2 animatorSet, Transition transition) {
		// An animator starts only when its transition differs from the last one started. Asking
		// for the same transition again does nothing, and the new animator set is discarded.
		if ((currentTransition == null) || (currentTransition != transition)) {
			
			if (currentAnimator != null) {
				currentAnimator.b();
			}
			
			currentTransition = transition;
			currentAnimator = animatorSet;
			currentAnimator.a();
		}
	}

	private c_2 createShowAnimator(AdController adUnit) {
		final View transitionedView = (View) adUnit.getView().getTag();
		c_2 animatorSet = new c_2();
		
		// The height is read when the animator is built. The view starts shifted down by its
		// height and slides to 0 while alpha goes from 0 to 1. If the view has not been laid out
		// yet, the height is 0 and there is no slide.
		animatorSet.a(i.a(transitionedView, "translationY",
				new float[] { transitionedView.getHeight(), 0 }),
				i.a(transitionedView, "alpha", new float[] {0, 1}));
		
		animatorSet.b(showDuration);
		return animatorSet;
	}
	
	private c_2 createTransitionAnimator(AdController adUnit, final boolean hidden) {
		
		final View transitionedView = (View) adUnit.getView().getTag();
		final AdController controller = adUnit;
		c_2 animatorSet = new c_2();
		
		// The view ends shifted down by its own height with alpha 0.
		animatorSet.a(i.a(transitionedView, "translationY",
				new float[] { com.a.c.a_2.c(transitionedView), transitionedView.getHeight() }),
				i.a(transitionedView, "alpha", new float[] { com.a.c.a_2.a(transitionedView), 0 }));
		
		// Hiding uses hideDuration and the decelerate interpolator. Any other case uses
		// showDuration with the default easing.
		if (hidden) {
			animatorSet.b(hideDuration);
			// Use different easing in and out for hide
			animatorSet.a(interpolator);
		} else {
			animatorSet.b(showDuration);
		}
		
		animatorSet.a(new com.a.a.b_2() {
			
			@Override
			public void b(com.a.a.a_2 animator) {
				controller.setVisible(hidden);
			}
		});
		
		return animatorSet;
	}
}
