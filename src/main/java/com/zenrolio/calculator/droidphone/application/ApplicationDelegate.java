/*
 * Declares the delegate an AdSegmentLoader and stores its constructor argument as the DeviceInfo
 * device id.
 */
package com.zenrolio.calculator.droidphone.application;

import com.zenrolio.foundation.ads.settings.AdSegmentLoader;
import com.zenrolio.foundation.android.behavior.DeviceInfo;

public abstract class ApplicationDelegate extends ApplicationDelegateBase implements AdSegmentLoader {
	public ApplicationDelegate(String ignoreThis) {
		DeviceInfo.setDeviceId(ignoreThis);
	}
}
