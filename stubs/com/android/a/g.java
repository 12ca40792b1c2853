package com.android.a;

/**
 * Stand-in for the billing helper's purchase record: the item it is for.
 */
public class g {
    private final String sku;

    g(String sku) {
        this.sku = sku;
    }

    public String b() {
        return sku;
    }

    @Override
    public String toString() {
        return "Purchase of " + sku;
    }
}
