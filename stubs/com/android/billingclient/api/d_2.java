package com.android.billingclient.api;

/** Stand-in for Google Play Billing: a result with its response code (short name as called). */
public class d_2 {
    private final int responseCode;

    public d_2(int responseCode) {
        this.responseCode = responseCode;
    }

    /** getResponseCode: 0 OK, 1 user cancelled, 8 item not owned. */
    public int b() {
        return responseCode;
    }
}
