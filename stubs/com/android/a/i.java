package com.android.a;

/**
 * Stand-in for the billing helper's item details: the item they describe.
 */
public class i {
    private final String sku;

    i(String sku) {
        this.sku = sku;
    }

    public String a() {
        return sku;
    }
}
