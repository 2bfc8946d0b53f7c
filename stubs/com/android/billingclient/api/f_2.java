package com.android.billingclient.api;

/** Stand-in for Google Play Billing: one product's details (short name as called). */
public class f_2 {
    private final String productId;

    f_2(String productId) {
        this.productId = productId;
    }

    /** getProductId */
    public String b() {
        return productId;
    }
}
