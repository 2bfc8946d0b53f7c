package Y;

/** Stand-in for Google Play Billing: which purchase to consume (short name as called). */
public class b_2 {
    public final String purchaseToken;

    private b_2(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    /** newBuilder */
    public static Builder b() {
        return new Builder();
    }

    public static class Builder {
        private String purchaseToken;

        /** setPurchaseToken */
        public Builder b(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        /** build */
        public b_2 a() {
            return new b_2(purchaseToken);
        }
    }
}
