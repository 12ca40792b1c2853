package com.android.a;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the billing helper's inventory: details for the items on sale (d, a) and the
 * purchases owned (c, b).
 */
public class f {
    private final Map<String, i> details = new HashMap<String, i>();

    f(List skus) {
        if (skus != null) {
            for (Object sku : skus) {
                details.put((String) sku, new i((String) sku));
            }
        }
    }

    public boolean d(String sku) {
        return details.containsKey(sku);
    }

    public i a(String sku) {
        return details.get(sku);
    }

    /**
     * Nothing is ever bought here, so no item has a purchase.
     */
    public boolean c(String sku) {
        return false;
    }

    public g b(String sku) {
        return null;
    }
}
