package com.android.billingclient.api;

/** Stand-in for Google Play Billing: which pending purchases are allowed (short name as called). */
public class e_2 {
    /** newBuilder */
    public static Builder c() {
        return new Builder();
    }

    public static class Builder {
        /** enableOneTimeProducts */
        public Builder b() {
            return this;
        }

        /** build */
        public e_2 a() {
            return new e_2();
        }
    }
}
