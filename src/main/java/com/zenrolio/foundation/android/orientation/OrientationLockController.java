/*
 * Sets an Activity's requested orientation and keeps it in step with the system auto-rotate
 * setting. attach stores the host and registers a content observer on that setting, and each
 * change calls the subclass hook onRotationSettingChanged, which typically calls applyLock. attach
 * must run before every other method because they all read the host through it, and detach
 * unregisters the same observer object. refresh first applies an orientation taken from an
 * optional intent extra and then runs the hook.
 */
package com.zenrolio.foundation.android.orientation;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

import com.zenrolio.foundation.android.ui.ActivityHost;
import com.zenrolio.foundation.binding.Displayable;

public abstract class OrientationLockController implements Displayable {
	private ActivityHost host;

	/**
	 * new Handler() binds to the looper of the constructing thread, so onChange runs on that
	 * thread, and construction throws on a thread without a looper.
	 */
	private ContentObserver rotationObserver  = new ContentObserver(new Handler()) {
		@Override
		public void onChange(boolean selfChange) {
			onRotationSettingChanged();
		}
	};

	public void attach(ActivityHost host) {
		this.host = host;
		registerRotationObserver();
	}

	private void registerRotationObserver() {
		host.getActivity().getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), true, rotationObserver);
	}

	protected abstract void onRotationSettingChanged();

	public void detach() {
		host.getActivity().getContentResolver().unregisterContentObserver(rotationObserver);
	}

	/**
	 * The flag chooses the axis: true gives landscape and false gives portrait. The fixed variant
	 * is used when isAutoRotateEnabled returns true, and the sensor variant is used otherwise.
	 */
	public final void applyLock(boolean lock) {
		boolean rotationEnabled = isAutoRotateEnabled();

		int orientation = lock ?
				(rotationEnabled ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) :
				(rotationEnabled ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		getActivity().setRequestedOrientation(orientation);
	}

	/**
	 * The hook runs after the extra, so when the hook calls applyLock its orientation is the one
	 * that stays in place.
	 */
	public final void refresh() {
		applyHelpOrientation();
		onRotationSettingChanged();
	}

	public boolean isAutoRotateEnabled() {
		// True when the accelerometer rotation setting is anything other than 1
		return 1 != Settings.System.getInt(host.getActivity().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
	}

	protected Activity getActivity() {
		return host.getActivity();
	}

	private void applyHelpOrientation() {
		if (hasHelpExtra())
			applyLock(getHelpExtraValue());
	}

	private boolean hasHelpExtra() {
		return getActivity().getIntent().hasExtra("EXTRA_SHOW_HELP_IN_TARGET_ORIENTATION");
	}

	private boolean getHelpExtraValue() {
		return getActivity().getIntent().getBooleanExtra("EXTRA_SHOW_HELP_IN_TARGET_ORIENTATION", false);
	}
}
