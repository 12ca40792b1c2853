/*
 * DeviceInfo for Google Play, created with sandboxed false. attach registers
 * GooglePlaySupportBehavior in the container as the BillingClient implementation.
 */
package com.zenrolio.foundation.android.behavior.store;

import com.zenrolio.foundation.android.behavior.DeviceInfo;
import com.zenrolio.foundation.container.ManagedContainer;
import com.zenrolio.foundation.rating.billing.BillingClient;

public class GooglePlayDeviceInfo extends DeviceInfo
{
	public GooglePlayDeviceInfo()
	{
		super(false);
	}

	public String getTitle()
	{
		return "Google play";
	}

	public void attach(ManagedContainer container)
	{
		container.register(BillingClient.class)
			.to(GooglePlaySupportBehavior.class);
	}
}
