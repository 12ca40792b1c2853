/*
 * Known in-app products, each mapped to its SKU string. fromSku maps a SKU back to its product and
 * returns null for any other string, including null.
 */
package com.zenrolio.foundation.rating.billing;

import java.util.HashSet;
import java.util.Set;

public enum Product {
    REMOVE_AD("com.zenrolio.ad.remove");

    private static Set allSkus = new HashSet();
    private String sku;

    static {
        // Built once at class load; getAllSkus hands out this same set rather than a copy.
        allSkus.add(REMOVE_AD.getSku());
    }

    Product(String sku) {
        this.sku = sku;
    }

    public static Product fromSku(String sku) {
        return REMOVE_AD.getSku().equals(sku) ? REMOVE_AD : null;
    }

    public String getSku() {
        return sku;
    }

    public static Set getAllSkus()
    {
        return allSkus;
    }

}
