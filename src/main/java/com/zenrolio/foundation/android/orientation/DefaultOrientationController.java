/*
 * Orientation controller whose isVisible is always true, so every rotation-setting change requests
 * a landscape orientation.
 */
package com.zenrolio.foundation.android.orientation;

public class DefaultOrientationController extends ConfigurableOrientationController {
	@Override
	public boolean isVisible() {
		return true;
	}
}
