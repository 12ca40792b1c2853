/*
 * Re-applies the orientation lock whenever the system auto-rotate setting changes, asking for
 * landscape when isVisible is true and portrait when it is false.
 */
package com.zenrolio.foundation.android.orientation;

public abstract class ConfigurableOrientationController extends OrientationLockController {

	@Override
	public void show() {
	}

	@Override
	public void onRotationSettingChanged() {
		applyLock(isVisible());
	}
}
