/*
 * Zooms a view with a pinch gesture and snaps it back when the pinch ends. Touches go to a
 * ScaleGestureDetector that calls back into this class. Each applied step doubles the gesture's
 * change, multiplies it into the current scale, and clamps the drift of the focus point so the
 * zoomed view keeps covering its original bounds. Only scales above 1 are applied. Ending the
 * gesture animates scale and translation back to 1 and 0, then resets the stored scale.
 */
package com.zenrolio.calculator.droidphone.gestures;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.zenrolio.foundation.util.logging.Logger;
import com.zenrolio.foundation.util.logging.LoggerFactory;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

import com.zenrolio.foundation.util.functions.Action;

public class PinchScaler implements ScaleGestureDetector.OnScaleGestureListener, android.view.View.OnTouchListener {

	private static final Logger log = LoggerFactory.createLogger("Scaler");
	
	private final View view;
	private final ScaleGestureDetector detector;
	/**
	 * Scale last applied to the view; reset to 1 after the snap-back animation.
	 */
	private float currentScale;
	private float focusX;
	private float focusY;

	/**
	 * Flipped on every scale callback; only every second callback is applied.
	 */
	boolean scaleToggle = false;

	public PinchScaler(View view) {
		detector = new ScaleGestureDetector(view.getContext(), this);
		this.view = view;
		currentScale = 1;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return detector.onTouchEvent(event);
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		applyScale(detector);
		return true;
	}
	
	private static float clampOffset(float newScale, float pivot, float offset, float size) {
		// Worked example for size 400, pivot 100 and scale 2. An offset of -400 would leave the
		// right edge at 300, so it becomes -300 and the edge lands at 400. An offset of 200 would
		// put the left edge at 100, so it becomes 100 and the left edge lands at 0. An offset of 0
		// passes through unchanged.
		float originOffset = pivot * (1 - newScale);
		float requestedPosition = originOffset + offset;
		float requestedRight = requestedPosition + size * newScale;
		if (requestedRight < size)
			offset = (size - pivot) * (1 - newScale);
		else if (requestedPosition > 0)
			offset = -pivot * (1 - newScale);
		return offset;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		// The focus at gesture start becomes the pivot and the reference point for later offsets.
		focusX = detector.getFocusX();
		focusY = detector.getFocusY();
		ViewHelper.setPivotX(view, focusX);
		ViewHelper.setPivotY(view, focusY);
		applyScale(detector);
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		animateReset(new Action() {
			@Override
			public void invoke() {
				// Runs after the animation so currentScale returns to 1; setPivot writes
				// translation, not the pivot.
				setScale(1);
				setPivot(0, 0);
			}
		});
	}
	
	private static float processScale(float input) {
		// Doubles the distance from 1: 1.05 becomes 1.1 and 0.9 becomes 0.8.
		return 1 - (1 - input) * 2;
	}

	private void applyScale(ScaleGestureDetector detector) {
		scaleToggle = !scaleToggle;
		if (scaleToggle)
			return;
		
		log.debug("Scale change with pivotX=%f pivotY=%f scale=%f", detector.getFocusX(), detector.getFocusY(), detector.getScaleFactor());
		float s = processScale(detector.getScaleFactor());
		log.debug("Processed scaleFactor=%f", s);
		float newScale = currentScale * s;
		// The offset is how far the focus has drifted since the gesture began.
		float offsetX = detector.getFocusX() - focusX;
		float offsetY = detector.getFocusY() - focusY;
		offsetX = clampOffset(newScale, focusX, offsetX, view.getWidth());
		offsetY = clampOffset(newScale, focusY, offsetY, view.getHeight());
		// Only scales above 1 are applied; a step that would reach 1 or less leaves scale,
		// translation and currentScale unchanged.
		if (newScale > 1.0) {
			setScale(newScale);
			setPivot(offsetX, offsetY);
		}
	}

	private void setPivot(float x, float y) {
		ViewHelper.setTranslationX(view, x);
		ViewHelper.setTranslationY(view, y);
	}

	private void setScale(float scale) {
		currentScale = scale;
		ViewHelper.setScaleX(view, scale);
		ViewHelper.setScaleY(view, scale);
	}

	private void animateReset(final Action action) {
		AnimatorSet animation = new AnimatorSet();
		animation.playTogether(
			ObjectAnimator.ofFloat(view, "translationX", 0f),
			ObjectAnimator.ofFloat(view, "translationY", 0f),
			ObjectAnimator.ofFloat(view, "scaleX", 1f),
			ObjectAnimator.ofFloat(view, "scaleY", 1f));
		animation.setDuration(200);
		animation.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animator) {
				action.invoke();
			}
		});
		animation.setInterpolator(new DecelerateInterpolator());
		animation.start();
	}

}
