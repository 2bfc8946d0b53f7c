package Y;

/** Stand-in for Google Play Billing: a purchases query (short name as called). */
public class h_2 {
    /** newBuilder */
    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        /** setProductType: every product here is one-time ("inapp"). */
        public Builder b(String productType) {
            return this;
        }

        /** build */
        public h_2 a() {
            return new h_2();
        }
    }
}
