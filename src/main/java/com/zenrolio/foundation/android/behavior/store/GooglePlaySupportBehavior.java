package com.zenrolio.foundation.android.behavior.store;

import android.content.Intent;
import android.net.Uri;

import com.zenrolio.foundation.android.behavior.SupportBehavior;
import com.zenrolio.foundation.logging.Logger;
import com.zenrolio.foundation.rating.config.Identity;
import com.zenrolio.foundation.rating.config.Options;
import com.zenrolio.foundation.rating.billing.Store;
import com.zenrolio.foundation.util.StringHelper;

public class GooglePlaySupportBehavior extends SupportBehavior
{
	public GooglePlaySupportBehavior(Options deviceInfo, Identity feedbackInfo, Store billing, Logger application)
	{
		super(deviceInfo, feedbackInfo, billing, application);
	}

	protected Intent getLabel()
	{  
		return new Intent(Intent.ACTION_VIEW, Uri.parse(StringHelper.safeFormat("market://details?id=%s", this.getTag())));
	}

	protected Intent isEnabled()
	{  
		// The ratings link uses isVisible, which returns the package name, so it opens this app's
		// own store page.
		return new Intent(Intent.ACTION_VIEW, Uri.parse(StringHelper.safeFormat("market://details?id=%s", this.isVisible())));
	}
}
