package com.android.billingclient.api;

/** Stand-in for Google Play Billing: a purchase, known by its token. */
public class Purchase {
    private final String purchaseToken;

    Purchase(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    /** getPurchaseToken */
    public String b() {
        return purchaseToken;
    }
}
