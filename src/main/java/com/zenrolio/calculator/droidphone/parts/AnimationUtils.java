package com.zenrolio.calculator.droidphone.parts;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.a.a.m;

public class AnimationUtils {

	/**
	 * Created lazily and shared. There is no locking, so concurrent first calls may each create
	 * one.
	 */
	private static AccelerateDecelerateInterpolator interpolator;

	public static void playThen(m animator, final Actions.Action action) {
		animator.a(new com.a.a.b_2() {
			@Override
			public void b(com.a.a.a_2 animator) {
				action.invoke();
			}
		});
	}

	/**
	 * Chains two animators: after is started from before's end callback.
	 */
	public static void playAfter(m before, final m after) {
		playThen(before, new Actions.Action() {
			@Override
			public void invoke() {
				after.a();
			}
		});
	}

	public static Interpolator getInterpolator() {
		if (interpolator == null) {
			interpolator = new AccelerateDecelerateInterpolator();
		}
		return interpolator;
	}
}
