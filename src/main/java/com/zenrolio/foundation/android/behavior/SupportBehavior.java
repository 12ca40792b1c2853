/*
 * Carries out support and monetisation actions by launching Android intents through
 * FoundationApplication. These are a feedback email, the ratings page, and either consuming the
 * REMOVE_AD product or opening a buy-now page. Its boolean queries combine Options.isVisible,
 * whether the Store is ready, and whether REMOVE_AD is owned or removable. Subclasses build the
 * ratings and buy-now intents, and exceptions while launching them or the email chooser are logged
 * rather than thrown.
 */
package com.zenrolio.foundation.android.behavior;

import android.content.Intent;
import android.net.Uri;

import com.zenrolio.foundation.android.FoundationApplication;
import com.zenrolio.foundation.rating.config.Identity;
import com.zenrolio.foundation.rating.config.Options;
import com.zenrolio.foundation.rating.billing.BillingClient;
import com.zenrolio.foundation.rating.billing.Product;
import com.zenrolio.foundation.rating.billing.Store;
import com.zenrolio.foundation.util.StringHelper;
import com.zenrolio.foundation.util.logging.Logger;
import com.zenrolio.foundation.util.logging.LoggerFactory;

public abstract class SupportBehavior implements BillingClient
{
	private final Options deviceInfo;
	private final Identity feedbackInfo;
	private Store billing;
	private static final Logger log = LoggerFactory.createLogger("AndroidSupportBehavior");
	private com.zenrolio.foundation.logging.Logger application;


	public SupportBehavior(Options deviceInfo, Identity feedbackInfo, Store billing, com.zenrolio.foundation.logging.Logger application)
	{
		this.deviceInfo = deviceInfo;
		this.feedbackInfo = feedbackInfo;
		this.billing = billing;
		this.application = application;
	}

	/**
	 * Supplies the package name from Options; subclasses use it to build the ratings intent.
	 */
	protected String isVisible()
	{
		return deviceInfo.getPackageName();
	}

	/**
	 * Supplies Options.getValue, the buy-now target; when it is null or empty, buy-now is treated
	 * as unsupported.
	 */
	protected String getTag()
	{
		return deviceInfo.getValue();
	}

	public boolean getKey()
	{
		return true;
	}

	/**
	 * Opens any URL with ACTION_VIEW; unlike the other launchers, it catches nothing, so parse or
	 * launch failures reach the caller.
	 */
	public void requestPurchase(String url)
	{
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		FoundationApplication.getInstance().launchIntent(i);
	}

	public void getUrl()
	{
		try
		{
			getApplication().logEvent("Send Feedback");
        	Intent sendIntent = new Intent(Intent.ACTION_SEND);
        	// The message/rfc822 type restricts the chooser to mail apps.
        	sendIntent.setType("message/rfc822");
        	
        	// EXTRA_EMAIL must be an array; the single recipient comes from Identity.getName and
        	// the subject from Identity.getPath.
        	sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {feedbackInfo.getName()});
        	sendIntent.putExtra(Intent.EXTRA_SUBJECT, feedbackInfo.getPath());
        	
        	FoundationApplication.getInstance().launchIntent(Intent.createChooser(sendIntent, "Send mail..."));
		}
		catch(Exception e)
		{
			log.error("Failed to send feedback mail", e);
		}
	}

	public boolean getTitle()
	{
		return this.deviceInfo.isVisible() && !billing.isOwned(Product.REMOVE_AD);
	}

	public void disconnect()
	{
		Intent ratingsIntent = null;
		try
		{
			getApplication().logEvent("Show Ratings");
        	// The subclass builds the intent; if building it throws, ratingsIntent is still null
        	// and the log shows "null".
        	ratingsIntent = this.isEnabled();
			FoundationApplication.getInstance().launchIntent(ratingsIntent);
		}
		catch (Exception e)
		{
			log.error("Failed to open ratings: " + (ratingsIntent == null ? "null" : ratingsIntent.toUri(0)), e);
		}
	}

	public boolean hasPurchases()
	{
		 // If Options is not visible, the result is false. With a ready store, it is true only
		 // when REMOVE_AD is removable and not owned. Otherwise it is true when a buy-now value
		 // exists.
		 return deviceInfo.isVisible() ? this.isStoreAvailable() ?
					this.isRemoveAdPending() :
					this.isBuyNowSupported() : false;
	}

	public boolean getValue()
	{
		// Unlike hasPurchases, there is no buy-now fallback: a store that is not ready gives
		// false.
		return this.deviceInfo.isVisible() && this.isStoreAvailable() && 
					!billing.isOwned(Product.REMOVE_AD);
	}

	private boolean isBuyNowSupported()
	{
		return !StringHelper.isNullOrEmpty(deviceInfo.getValue());
	}
	
	public void restore()
	{
		// With a ready store, REMOVE_AD is consumed only when it is pending, and the method
		// returns without trying buy-now. Buy-now is reached only when the store is not ready.
		if (this.isStoreAvailable())
		{
			if (this.isRemoveAdPending())
			{
				billing.consume(Product.REMOVE_AD);
			}
			
			return;
		}
		
		if (isBuyNowSupported())
		{
			Intent buyIntent = null;
			try
			{
				getApplication().logEvent("Open Buy Now");
				buyIntent = this.getLabel();
				FoundationApplication.getInstance().launchIntent(buyIntent);
			}
			catch (Exception e)
			{
				log.error("Failed to open buy now site: " + (buyIntent == null ? "null" : buyIntent.toUri(0)), e);
			}
		}
	}

	private boolean isRemoveAdPending()
	{
		Product productType = Product.REMOVE_AD;
		// Pending means the store has reported REMOVE_AD item data but ownership has not yet been
		// saved.
		return (billing.isRemovable(productType) && !billing.isOwned(productType));
	}

	private com.zenrolio.foundation.logging.Logger getApplication()
	{
		return this.application;
	}

	protected abstract Intent isEnabled();

	protected abstract Intent getLabel();

	public boolean isStoreAvailable()
	{
		return billing.isReady();
	}		
}
