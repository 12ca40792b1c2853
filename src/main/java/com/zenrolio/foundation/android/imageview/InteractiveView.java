/*
 * Wraps a view and exposes its touch, click and long-click handling as Commands. Each Command is
 * built with a ValueAction<Boolean>; when that action gets true it installs the matching listener
 * on the wrapped view, and the listener in turn executes the Command with this view as argument.
 * Press, release, cancel and gesture share one action, so enabling any of them installs a
 * GestureListener that feeds all four. The LifecycleEvents callback is told onStart before each
 * click is handled.
 */
package com.zenrolio.foundation.android.imageview;

import android.content.Context;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.zenrolio.foundation.android.ui.GestureListener;
import com.zenrolio.foundation.binding.core.LifecycleEvents;
import com.zenrolio.foundation.layout.LayoutView;
import com.zenrolio.foundation.util.functions.Command;
import com.zenrolio.foundation.util.functions.ValueAction;

public class InteractiveView extends ViewControl implements LayoutView {

	private Command gestureCommand;
	private Command longClickCommand;
	private Command clickCommand;

	private Command releaseCommand;
	private Command pressCommand;
	private Command cancelCommand;

	private LifecycleEvents callback;

	public InteractiveView(Context context, boolean wrapContent, LifecycleEvents callback) {
		super(context, wrapContent);
		this.callback = callback;
		setupListeners();
	}

	public InteractiveView(View control, LifecycleEvents callback) {
		super(control);
		this.callback = callback;
		setupListeners();
	}

	/**
	 * Runs from both constructors after callback is stored, so every Command field is set once
	 * construction returns.
	 */
	private void setupListeners() {
		ValueAction<Boolean> gestureChanged = new ValueAction<Boolean>() {
			@Override
			public void invoke(Boolean enabled) {
				if (enabled) {
					// Each run creates a new GestureListener that replaces the view's touch
					// listener, since a view holds only one.
					GestureListener gestureListener = new GestureListener(getViewInstance().getContext(),
							new View.OnTouchListener() {
								@Override
								public boolean onTouch(View v, MotionEvent event) {
									switch (event.getAction()) {
									case MotionEvent.ACTION_UP:
										releaseCommand.execute(InteractiveView.this);
										break;
									case MotionEvent.ACTION_CANCEL:
										cancelCommand.execute(InteractiveView.this);
										break;
									case MotionEvent.ACTION_DOWN:
										pressCommand.execute(InteractiveView.this);
										break;
									}
									// Returning false reports the event as not consumed.
									return false;
								}
							}) {

						@Override
						public void onRelease() {
						}

						@Override
						public void onPress() {
						}

						@Override
						public void onCancel() {
						}

						@Override
						public void onGesture() {
							gestureCommand.execute(InteractiveView.this);
						}
					};
					getViewInstance().setOnTouchListener(gestureListener);
				}
			}
		};

		cancelCommand = new Command(gestureChanged);
		pressCommand = new Command(gestureChanged);
		releaseCommand = new Command(gestureChanged);

		clickCommand = new Command(new ValueAction<Boolean>() {

			@Override
			public void invoke(Boolean enabled) {
				if (enabled) {
					getViewInstance().setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Haptic feedback and callback.onStart come first, before the click
							// Command executes.
							v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

							callback.onStart();
							clickCommand.execute(InteractiveView.this);
						}
					});
				}

			}
		});

		longClickCommand = new Command(new ValueAction<Boolean>() {

			@Override
			public void invoke(Boolean enabled) {
				if (enabled) {
					getViewInstance().setOnLongClickListener(new View.OnLongClickListener() {

						@Override
						public boolean onLongClick(View v) {
							v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
							// The Command's result is returned as the consumed flag; true stops
							// the view from also firing a click.
							return longClickCommand.execute(InteractiveView.this);
						}
					});
				}

			}
		});

		gestureCommand = new Command(gestureChanged);

	}

	@Override
	public Command getHeader() {
		return pressCommand;
	}

	@Override
	public Command getFooter() {
		return releaseCommand;
	}

	@Override
	public Command getBody() {
		return cancelCommand;
	}
	
	@Override
	public Command getOverlay() {
		return clickCommand;
	}
}
