/*
 * Records in-app purchase state for a Store and turns store responses into listener callbacks.
 * Ownership is kept as a boolean in Preferences under each product's SKU, while products the store
 * has reported item data for are held in an in-memory set. Subclasses feed store results into
 * handleResponse and supply onInitialize, which addListener runs once the new listener is in
 * place. The listener starts as a NoOpListener instance, so it is set before addListener is ever
 * called.
 */
package com.zenrolio.foundation.android.behavior;

import com.zenrolio.foundation.rating.Preferences;
import com.zenrolio.foundation.rating.billing.Listener;
import com.zenrolio.foundation.rating.billing.NoOpListener;
import com.zenrolio.foundation.rating.billing.Product;
import com.zenrolio.foundation.rating.billing.Store;
import com.zenrolio.foundation.util.logging.Logger;
import com.zenrolio.foundation.util.logging.LoggerFactory;

import java.util.HashSet;

public abstract  class BillingBehavior implements Store
{
	protected static final Logger log = LoggerFactory.createLogger("AndroidInAppPurchaseBehavior");
	/**
	 * Holds the products named in ItemDataResponseSuccessful responses; entries are only added, so
	 * a product stays removable for the life of this object.
	 */
	private final HashSet availableItems;
	private Listener listener;
	private final Preferences purchaseStorage;
	protected final com.zenrolio.foundation.logging.Logger app;

	public BillingBehavior(Preferences settings, com.zenrolio.foundation.logging.Logger application)
	{
		this.availableItems = new HashSet();
		this.purchaseStorage = settings;
				
		this.app = application;

		this.listener = new NoOpListener();
	}

	public void addListener(Listener listener)
	{
		log.info("Initializing");

		this.listener = listener;

		// Runs after the listener is swapped, so any callback the subclass raises during
		// initialisation reaches the new listener.
		onInitialize();	
	}
	
	public boolean isOwned(Product product)
	{
		// An unset key reads as false, so a product counts as owned only after savePurchase has
		// stored it.
		return purchaseStorage.getBoolean(product.getSku(), false);
	}

	public void clear()
	{
	}

	public boolean isRemovable(Product product)
	{
		return availableItems.contains(product);	
	}
	
	public boolean isReady()
	{
		return true;
	}
	
	public void dispatch(int resultReceiver, int resultCode, Object data)
	{
	}

	/**
	 * Entry point for subclasses to report store results; the response type picks one of three
	 * actions and nothing else is done.
	 */
	protected void handleResponse(Product productType, ResponseType responseType)
	{
		switch(responseType)
		{
		case PurchaseResponseSuccess: 
			this.storePurchase(productType);
			break;
			
		case PurchaseResponseFailed: 
			this.showErrorDialog(productType);
			break;
			
		case ItemDataResponseSuccessful: 			
			this.markItemAvailable(productType);
			break;
		}
	}
				
	private void markItemAvailable(Product productType)
	{
		availableItems.add(productType);
	}

	private void storePurchase(Product productType)
	{
		// A success for a product already owned returns here, so repeated notifications neither
		// re-save nor reopen the store listener.
		if (this.isOwned(productType))
		{
			return;
		}
		
		log.info("storePurchaseSuccessAndDoSpecificAction");
	
		this.savePurchase(productType);

		// Only a newly saved REMOVE_AD purchase triggers listener.onOpened; other products are
		// just stored.
		if (productType == Product.REMOVE_AD)
		{
			showStore();
		}
	}
	
	/**
	 * Protected so subclasses can change how ownership is saved; isOwned reads the same SKU key,
	 * so both must stay in step.
	 */
	protected void savePurchase(Product productType)
	{
		purchaseStorage.putBoolean(productType.getSku(), true);
	}

	private void showErrorDialog(Product productType)
	{
		log.info("showErrorDialog");
	
		// A failure for a product that is already owned is ignored; otherwise the listener
		// receives onClosed.
		if (isOwned(productType))
		{
			return;
		}
		
		this.listener.onClosed();
	}
	
	protected abstract void onInitialize();

	private void showStore()
	{
		this.listener.onOpened();	
	}

	public static enum ResponseType
	{
		PurchaseResponseSuccess, 
		PurchaseResponseFailed, 
		ItemDataResponseSuccessful;
		
		/**
		 * Hands back a copy of the constants, so changing the returned array cannot affect the
		 * enum.
		 */
		public static ResponseType[] copyValues()
		{
			return values().clone();
		}
	}
}
