/*
 * Small helpers that chain nineoldandroids animators through end listeners and share one
 * accelerate-decelerate interpolator across animations.
 */
package com.zenrolio.calculator.droidphone.parts;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;
import com.zenrolio.foundation.util.functions.Action;

public class AnimationUtils {

	private static AccelerateDecelerateInterpolator interpolator;

	/**
	 * Only adds an end listener, so the caller must still start the animator. The action runs each
	 * time the animator ends.
	 */
	public static void playThen(ValueAnimator animator, final Action action) {
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animator) {
				action.invoke();
			}
		});
	}

	/**
	 * Makes after start when before ends; starting before is still up to the caller.
	 */
	public static void playAfter(ValueAnimator before, final ValueAnimator after) {
		playThen(before, new Action() {
			@Override
			public void invoke() {
				after.start();
			}
		});
	}

	/**
	 * Created lazily on the first call and then shared by every caller.
	 */
	public static Interpolator getInterpolator() {
		if (interpolator == null) {
			interpolator = new AccelerateDecelerateInterpolator();
		}
		return interpolator;
	}
}
