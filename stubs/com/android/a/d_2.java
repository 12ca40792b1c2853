package com.android.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Stand-in for the Play billing helper (the obfuscated in-app billing v3 helper; no registry
 * serves it). There is no billing service here, so nothing is ever bought: setup succeeds, the
 * inventory lists the queried items for sale with no purchase, and every purchase fails through
 * the purchase listener. The public key is not read.
 */
public class d_2 {
    static final int OK = 0;
    static final int NO_BILLING = 3;

    public d_2(Context context, String base64PublicKey) {
    }

    public void a(boolean debugLogging) {
    }

    public void a(b_2 setupListener) {
        setupListener.a(new e_2(OK, "Setup successful."));
    }

    public void a(boolean querySkuDetails, List skus, c_2 inventoryListener) {
        inventoryListener.a(new e_2(OK, "Inventory refresh successful."), new f(querySkuDetails ? skus : null));
    }

    public void a(Activity activity, String sku, int requestCode, a_2 purchaseListener, String payload) {
        purchaseListener.a(new e_2(NO_BILLING, "Billing is unavailable: " + sku + " was not bought."), new g(sku));
    }

    /**
     * Purchases are answered at once, so no activity result is ever pending here.
     */
    public boolean a(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void a() {
    }

    /**
     * Told when a purchase attempt ends.
     */
    public interface a_2 {
        void a(e_2 result, g purchase);
    }

    /**
     * Told when setup ends.
     */
    public interface b_2 {
        void a(e_2 result);
    }

    /**
     * Told when an inventory query ends.
     */
    public interface c_2 {
        void a(e_2 result, f inventory);
    }
}
