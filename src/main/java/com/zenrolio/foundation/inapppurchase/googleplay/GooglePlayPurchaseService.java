/*
 * Connects the BillingBehavior base class to a d_2 helper and reports product state back through
 * handleResponse. onInitialize builds d_2 from the current activity and a key passed through
 * xorWithKey, then registers a setup listener. A successful setup queries every SKU from
 * Product.getAllSkus; the inventory listener reports SKUs with matching details as
 * ItemDataResponseSuccessful, then owned ones as PurchaseResponseSuccess. consume starts a flow
 * whose listener reports success or failure, and dispatch offers activity results to d_2 before
 * the base class. clear nulls billingHelper, and each listener stops before reporting or querying
 * once it is null.
 */
package com.zenrolio.foundation.inapppurchase.googleplay;

import android.app.Activity;
import android.content.Intent;

import com.android.a.d_2;
import com.android.a.e_2;
import com.android.a.g;
import com.android.a.i;
import com.zenrolio.foundation.android.FoundationApplication;
import com.zenrolio.foundation.android.behavior.BillingBehavior;
import com.zenrolio.foundation.logging.Logger;
import com.zenrolio.foundation.rating.Preferences;
import com.zenrolio.foundation.rating.billing.Product;
import com.zenrolio.foundation.rating.billing.Store;

import java.util.ArrayList;
import java.util.Set;

public class GooglePlayPurchaseService extends BillingBehavior implements Store {
	
	private static String encodedKey = "";
	private Activity activity;
	private d_2 billingHelper;
	private String testPurchasedSku = "android.test.purchased";
	private String testCanceledSku = "android.test.canceled";
	private String testRefundedSku = "android.test.refunded";
	private String testUnavailableSku = "android.test.item_unavailable";
	/**
	 * Raw set from Product.getAllSkus(); the loops read it as Set<String> and handleSetupResult
	 * copies it into the list for the inventory query.
	 */
	private Set skus;
	
	public GooglePlayPurchaseService(Preferences preferences, Logger log) {
		super(preferences, log);
		skus = Product.getAllSkus();
	}
	

	@Override
	public void consume(Product product) {
		log.info("StartPurchase: " + product.getSku());
		// billingHelper and activity are set in onInitialize, so calling consume before it throws
		// NullPointerException.
		billingHelper.a(activity, product.getSku(), 10001, createPurchaseListener(), "");
	}

	@Override
	public void clear() {
		super.clear();
		// The null check lets clear run twice or before onInitialize; nulling the field also makes
		// any pending listener stop early.
		if (billingHelper != null) {
			billingHelper.a();
			billingHelper = null;
		}
	}

	@Override
	public void dispatch(int requestCode, int resultCode, Object data) {
		// data must be an Intent or null; anything else throws ClassCastException.
		Intent i = (Intent) data;
		log.info("onActivityResult(" + requestCode + "," + resultCode + "," + i);
		// Before onInitialize or after clear, the result is dropped and does not reach
		// super.dispatch either.
		if (billingHelper != null) {
			// A false return hands the result to BillingBehavior's dispatch; a true one is only
			// logged.
			if (!billingHelper.a(requestCode, resultCode, i)) {
				super.dispatch(requestCode, resultCode, i);
			}
			else {
				log.info("onActivityResult handled by IABUtil.");
			}
		}
	}

	@Override
	protected void onInitialize() {
		log.info("SetupInAppPurchaseOnCreate");
		activity = FoundationApplication.getInstance().getCurrentActivity();
		
		// Each char of encodedKey is XORed with 21 before the result is given to d_2.
		String base64EncodedPublicKey = xorWithKey(encodedKey, 21);
		billingHelper = new d_2(activity, base64EncodedPublicKey);
		billingHelper.a(true);
		// The setup callback arrives through createSetupListener and leads to the inventory query.
		billingHelper.a(createSetupListener());
	}

    private d_2.b_2 createSetupListener() {
        return new d_2.b_2() {
			@Override
			public void a(e_2 result) {
				log.info("Setup finished");
				handleSetupResult(result);
			}
		};
	}

	private void handleSetupResult(e_2 result) {
		if (result == null) {
			return;
		}

		// When result.c() is false, no inventory query runs, so no SKU is marked available or
		// restored.
		if (!result.c()) {
			log.info("Problem setting up in-app billing: " + result);
			return;
		}

		if (billingHelper != null) {
			log.info("Setup successful. Querying inventory");
			ArrayList skuList = new ArrayList(skus);
			billingHelper.a(true, skuList, createInventoryListener());
		}
	}

    private d_2.c_2 createInventoryListener() {
        return new d_2.c_2() {
				
				@Override
				public void a(e_2 result, com.android.a.f inventory) {
					log.info("Query inventory finished.");
					
					// Stops when clear has run since the query started.
					if (billingHelper == null) {
						return;
					}
					
					// When result.d() is true, only the failure is logged; neither pass below
					// runs.
					if(result.d()) {
						log.info("Failed to query inventory: " + result);
						return;
					}
					else {
						log.info("Query inventory was successful.");
						// Marking runs before restoring, so an owned SKU with details gets
						// ItemDataResponseSuccessful before PurchaseResponseSuccess.
						markAvailableItems(inventory);
						restorePurchases(inventory);
					}
					
				}

			};
	}


    private void markAvailableItems(com.android.a.f inventory) {
        for (String sku : (Set<String>) skus) {
        	// A SKU is reported only when inventory.d is true and inventory.a returns an entry
        	// whose a() equals that SKU.
        	if (!inventory.d(sku)) {
        		log.info("Details for sku: " + sku + " are missing.");
        		continue;
        	}
        	
        	i skuDetails = inventory.a(sku);
        	if (skuDetails != null && sku.equals(skuDetails.a())) {
        		BillingBehavior.ResponseType eventType = BillingBehavior.ResponseType.ItemDataResponseSuccessful;
				handleResponse(Product.fromSku(sku), eventType);
				log.info("Sku is available for purchasing: " + sku);
        	}
        }
    }
    private void restorePurchases(com.android.a.f inventory) {
        for (String sku : (Set<String>) skus) {
        	// Same filter as markAvailableItems, using inventory.c and an entry from inventory.b
        	// whose b() equals the SKU.
        	if (!inventory.c(sku)) {
        		log.info("" + sku + " wasn't purchased.");
        		continue;
        	}
        	
        	g purchase = inventory.b(sku);
        	if (purchase != null && purchase.b().equals(sku)) {
        		BillingBehavior.ResponseType eventType = BillingBehavior.ResponseType.PurchaseResponseSuccess;
				handleResponse(Product.fromSku(sku), eventType);
				log.info("Sku purchasing was restored: " + sku);
        	}
        }
    }


    private d_2.a_2 createPurchaseListener() {
        return new d_2.a_2() {
			
			@Override
			public void a(e_2 result, g purchase) {
				log.info("Purchase finished: " + result + ", purchase: " + purchase);
				// A null purchase ends the callback before any report, so a flow that yields no
				// purchase never sends PurchaseResponseFailed.
				if (billingHelper == null || purchase == null)
					return;
				
				// A result.a() of 7 is checked before result.d(), so it is reported as
				// PurchaseResponseSuccess even when d() would be true.
				if (result.a() == 7) {
					handleResponse(Product.fromSku(purchase.b()), BillingBehavior.ResponseType.PurchaseResponseSuccess);
					log.info("Already purchased.");
				}
				else {
					if (result.d()) {
						handleResponse(Product.fromSku(purchase.b()), BillingBehavior.ResponseType.PurchaseResponseFailed);
						log.info("Purchase failure.");
					}
					else {
						log.info("Purchase successful.");
						handleResponse(Product.fromSku(purchase.b()), BillingBehavior.ResponseType.PurchaseResponseSuccess);
					}
				}
			}
		};
	}
    
    /**
     * XORs every char with key, so applying it twice with the same key gives back the input: 'A'
     * (65) ^ 21 = 84 ('T'), and 84 ^ 21 = 65.
     */
    private String xorWithKey(String s, int key) {
		char[] chars = s.toCharArray();
		final int l = chars.length;
		for (int i = 0; i < l; i++) {
			chars[i] ^= key;
		}
		return String.valueOf(chars);
	}
	
}
