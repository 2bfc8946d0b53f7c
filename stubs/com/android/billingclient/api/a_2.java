package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Google Play Billing's client, under the short name that IAPManager calls. No store
 * is reached: the purchases owned are kept in this process, and it answers unpaid. A billing flow
 * ends in a purchase only after a test's own call to {@link #approveNextPurchase()}.
 */
public class a_2 {
    private static final List<Purchase> owned = new ArrayList<>();
    private static boolean approveNext = false;
    private static int purchaseCount = 0;

    private final Y.g_2 purchasesUpdatedListener;
    // 0: disconnected, 1: connecting, 2: connected
    private int connectionState = 0;

    private a_2(Y.g_2 purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /** For tests only: the next billing flow ends in a paid purchase. */
    public static void approveNextPurchase() {
        approveNext = true;
    }

    /** newBuilder */
    public static Builder d(Context context) {
        return new Builder();
    }

    /** getConnectionState */
    public int b() {
        return connectionState;
    }

    /** startConnection */
    public void g(Y.a_2 listener) {
        connectionState = 2;
        listener.onBillingSetupFinished(new d_2(0));
    }

    /** queryProductDetailsAsync: one detail for each product asked for. */
    public void e(g_2 params, Y.d_2 listener) {
        List<f_2> details = new ArrayList<>();
        for (g_2.b_2 product : params.products) {
            details.add(new f_2(product.productId));
        }
        listener.onProductDetailsResponse(new d_2(0), details);
    }

    /** queryPurchasesAsync: the purchases owned and not yet consumed. */
    public void f(Y.h_2 params, Y.f_2 listener) {
        listener.onQueryPurchasesResponse(new d_2(0), new ArrayList<>(owned));
    }

    /** launchBillingFlow: cancelled (1), unless a test has approved this purchase. */
    public d_2 c(Activity activity, c_2 params) {
        if (!approveNext) {
            purchasesUpdatedListener.onPurchasesUpdated(new d_2(1), null);
            return new d_2(0);
        }
        approveNext = false;
        String productId = params.productDetailsParamsList.get(0).productDetails.b();
        Purchase purchase = new Purchase(productId + ".token." + (++purchaseCount));
        owned.add(purchase);
        purchasesUpdatedListener.onPurchasesUpdated(new d_2(0), Collections.singletonList(purchase));
        return new d_2(0);
    }

    /** consumeAsync: 0 for an owned token, 8 (item not owned) for any other. */
    public void a(Y.b_2 params, Y.c_2 listener) {
        boolean consumed = owned.removeIf(purchase -> purchase.b().equals(params.purchaseToken));
        listener.onConsumeResponse(new d_2(consumed ? 0 : 8), params.purchaseToken);
    }

    public static class Builder {
        private Y.g_2 listener;

        /** setListener */
        public Builder c(Y.g_2 listener) {
            this.listener = listener;
            return this;
        }

        /** enablePendingPurchases */
        public Builder b(e_2 params) {
            return this;
        }

        /** build */
        public a_2 a() {
            return new a_2(listener);
        }
    }
}
