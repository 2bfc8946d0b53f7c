package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Google Play Billing: the parameters of a billing flow (short name as called). */
public class c_2 {
    final List<b_2> productDetailsParamsList;

    private c_2(List<b_2> productDetailsParamsList) {
        this.productDetailsParamsList = productDetailsParamsList;
    }

    /** newBuilder */
    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        private List<b_2> productDetailsParamsList;

        /** setProductDetailsParamsList */
        public Builder b(List<b_2> productDetailsParamsList) {
            this.productDetailsParamsList = productDetailsParamsList;
            return this;
        }

        /** build */
        public c_2 a() {
            // Builds even with a missing or empty list, where the library's build throws.
            return new c_2(productDetailsParamsList);
        }
    }

    /** The product that a billing flow buys. */
    public static class b_2 {
        final f_2 productDetails;

        private b_2(f_2 productDetails) {
            this.productDetails = productDetails;
        }

        /** newBuilder */
        public static Builder a() {
            return new Builder();
        }

        public static class Builder {
            private f_2 productDetails;

            /** setProductDetails */
            public Builder b(f_2 productDetails) {
                this.productDetails = productDetails;
                return this;
            }

            /** build */
            public b_2 a() {
                // Builds even without product details, where the library's build throws.
                return new b_2(productDetails);
            }
        }
    }
}
