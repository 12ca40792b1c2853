package com.zenrolio.foundation.android.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * A touch listener that reports press, release and cancel, and a fling as a gesture, then passes
 * each event on to the given listener, whose result it returns.
 */
public abstract class GestureListener implements View.OnTouchListener {

	private final View.OnTouchListener listener;
	private final GestureDetector detector;

	public GestureListener(Context context, View.OnTouchListener listener) {
		this.listener = listener;
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
				onGesture();
				return true;
			}
		});
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		detector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			onPress();
			break;
		case MotionEvent.ACTION_UP:
			onRelease();
			break;
		case MotionEvent.ACTION_CANCEL:
			onCancel();
			break;
		}
		return listener.onTouch(view, event);
	}

	public abstract void onRelease();

	public abstract void onPress();

	public abstract void onCancel();

	public abstract void onGesture();
}
