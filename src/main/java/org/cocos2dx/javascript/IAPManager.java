/*
 * Drives in-app purchases for the game's JavaScript layer through a billing client and reports
 * each outcome back to script as IAPShared onSuccess or onError calls run on the GL thread. init
 * builds the client with this object as the listener for every call and starts connecting. A
 * successful setup fetches details for the fixed product list, then either launches the pending
 * purchase or, when none is pending, looks up owned purchases. Purchases are consumed, and the
 * consume result decides which event is sent. productIdBuyRequest holds the one purchase in flight
 * and is cleared once its outcome is reported.
 */
package org.cocos2dx.javascript;

import Y.c_2;
import Y.d_2;
import Y.f_2;
import Y.g_2;
import Y.h_2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.e_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Used as one lazily created instance; the public calls and the listener callbacks below share its
 * fields without any locking.
 */
public class IAPManager implements g_2, Y.a_2, d_2, c_2, f_2 {
    @SuppressLint("StaticFieldLeak")
    private static IAPManager mInstace;
    private com.android.billingclient.api.a_2 billingClient = null;
    private Activity mainActivity = null;

    /**
     * Details from the latest successful query, replaced whole on each response; doProcess
     * searches it by product id.
     */
    private List<com.android.billingclient.api.f_2> productDetailsList = null;
    /**
     * Product id of the purchase in flight, or null when none; the event methods read it, so it
     * may only be cleared after they have captured it.
     */
    private String productIdBuyRequest = null;
    private List<String> productIdList = null;
    /**
     * Allows one automatic reconnect after a disconnect; buyProduct re-arms it, and a second
     * disconnect in a row reports an error instead.
     */
    private Boolean canTryConnectAgain = true;


    /**
     * Launches the purchase flow when details for the requested id are cached; otherwise it
     * refetches all details, and onProductDetailsResponse calls back here because the request is
     * still set. With no pending request it does nothing.
     */
    private void doProcess() {
        if (productIdBuyRequest != null) {
            com.android.billingclient.api.f_2 productDetails = getProductDetails(productIdBuyRequest);
            if (productDetails != null) {
                List<com.android.billingclient.api.c_2.b_2> productDetailsParamsList = new ArrayList<>();
                productDetailsParamsList.add(com.android.billingclient.api.c_2.b_2.a()
                        .b(productDetails)
                        .a());

                com.android.billingclient.api.c_2 billingFlowParams =
                        com.android.billingclient.api.c_2.a().b(productDetailsParamsList).a();

                billingClient.c(mainActivity, billingFlowParams);
            } else {
                queryProductDetailsAsync();
            }
        }
    }

    /**
     * Creates the shared instance on first use; it holds no billing client until init runs.
     */
    public static IAPManager getInstance() {
        if (mInstace == null) {
            mInstace = new IAPManager();
        }
        return mInstace;
    }

    /**
     * Linear search comparing productId against each cached entry; returns null when nothing
     * matches, as with the empty list init creates before any details arrive.
     */
    private com.android.billingclient.api.f_2 getProductDetails(String productId) {
        for (com.android.billingclient.api.f_2 productDetails : productDetailsList) {
            if (productDetails.b().equals(productId)) {
                return productDetails;
            }
        }
        return null;
    }

    /**
     * Hands consume parameters built from the purchase to the client with this object as listener,
     * so the result arrives in onConsumeResponse.
     */
    private void handlePurchase(Purchase purchase) {
        Log.d("lang ==============================: ", "handlePurchase");
        // Consume the purchase so the product can be bought again.
        Y.b_2 consumeParams =
                Y.b_2.b()
                        .b(purchase.b())
                        .a();
        billingClient.a(consumeParams, this);
    }


    private void pushPurchasesErrorEvent() {
        // Copies the id into a final local before posting, because callers set productIdBuyRequest
        // to null right after this returns while the Runnable runs later on the GL thread.
        final String productId = productIdBuyRequest;
        if (productId != null) {
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                public void run() {
                    // The id is spliced into a JavaScript string literal, so it must contain no
                    // quotes or backslashes; the fixed product ids do not.
                    Cocos2dxJavascriptJavaBridge.evalString("IAPShared.getInstance().onError(\"" + productId + "\")");
                }
            });
        }
    }

    private void pushPurchasesSuccessEvent() {
        // Same capture as the error path; when a purchase is consumed with no request pending, as
        // for purchases found by queryPurchasesAsync at startup, no success event is sent.
        final String productId = productIdBuyRequest;
        if (productId != null) {
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("IAPShared.getInstance().onSuccess(\"" + productId + "\")");
                }
            });
        }
    }

    private void queryProductDetailsAsync() {
        // Every id in productIdList is requested as an in-app product in one query.
        List<com.android.billingclient.api.g_2.b_2> productList = new ArrayList<>();
        for (String productId : productIdList) {
            productList.add(com.android.billingclient.api.g_2.b_2.a()
                    .b(productId)
                    .c("inapp")
                    .a());
        }
        com.android.billingclient.api.g_2 queryProductDetailsParams =
                com.android.billingclient.api.g_2.a()
                        .b(productList)
                        .a();
        billingClient.e(queryProductDetailsParams, this);
    }

    /**
     * Asks for owned in-app purchases; onQueryPurchasesResponse consumes each one found.
     */
    private void queryPurchasesAsync() {
        billingClient.f(
                h_2.a()
                        .b("inapp")
                        .a(),
                this);

    }

    private void startConnection() {
        billingClient.g(this);
    }

    /**
     * Records the request and re-arms the single reconnect, then proceeds by client state: a ready
     * client purchases at once, an idle one connects and reaches doProcess through setup and the
     * details query, and one already connecting is left alone because its setup callback carries
     * the stored request forward.
     */
    public void buyProduct(String productIdBuyRequest) {
        this.productIdBuyRequest = productIdBuyRequest;
        canTryConnectAgain = true;
        // 2: connected, 1: connecting
        if (billingClient.b() == 2) {
            doProcess();
            Log.d("lang ==============================: ", "doProcess");

        } else if (billingClient.b() != 1) {
            startConnection();
            Log.d("lang ==============================: ", "Try Connect");
        }
    }

    /**
     * Must run once before buyProduct; it creates the details list, fixes the four product ids and
     * connects immediately, so at startup, with no request pending, a successful setup leads to
     * the owned-purchase query.
     */
    public void init(Activity activity) {
        mainActivity = activity;
        productDetailsList = new ArrayList<com.android.billingclient.api.f_2>();
        productIdList = Arrays.asList("com.tank.5", "com.tank.2", "com.tank.3", "com.tank.4");

        billingClient = com.android.billingclient.api.a_2.d(activity)
                .c(this)
                .b(e_2.c().b().a())
                .a();
        startConnection();
    }

    @Override
    public void onBillingServiceDisconnected() {
        Log.d("lang ==============================: ", "onBillingServiceDisconnected");
        if (canTryConnectAgain) {
            startConnection();
            canTryConnectAgain = false;
        } else {
            pushPurchasesErrorEvent();
            productIdBuyRequest = null;
        }
    }

    @Override
    public void onBillingSetupFinished(com.android.billingclient.api.d_2 billingResult) {
        if (billingResult.b() == 0) {
            Log.d("lang ==============================: ", "BillingResponseCode.OK");
            queryProductDetailsAsync();
        } else {
            pushPurchasesErrorEvent();
            productIdBuyRequest = null;
        }
    }

    @Override
    public void onConsumeResponse(com.android.billingclient.api.d_2 billingResult, String purchaseToken) {
        if (billingResult.b() == 0) {
            Log.d("lang ==============================: ", "onConsumeResponse");
            pushPurchasesSuccessEvent();
        } else {
            pushPurchasesErrorEvent();
        }
        productIdBuyRequest = null;
    }

    @Override
    public void onProductDetailsResponse(com.android.billingclient.api.d_2 billingResult,
            List<com.android.billingclient.api.f_2> list) {
        if (billingResult.b() == 0) {
            if (productDetailsList == null) {
                productDetailsList = new ArrayList<com.android.billingclient.api.f_2>();
            }
            // Clearing before addAll drops details for any product the latest response omits.
            productDetailsList.clear();
            productDetailsList.addAll(0, list);
            // A null request means no purchase is waiting, so owned purchases are checked and
            // consumed; otherwise the stored request is resumed.
            if (productIdBuyRequest == null) {
                queryPurchasesAsync();
            } else {
                doProcess();
            }
        } else {
            pushPurchasesErrorEvent();
            productIdBuyRequest = null;
        }
        Log.d("lang ==============================: ", "queryProductDetailsAsync");
    }

    @Override
    public void onPurchasesUpdated(com.android.billingclient.api.d_2 billingResult, List<Purchase> purchases) {
        Log.d("lang ==============================: ", "onPurchasesUpdated");
        // Each purchase is consumed; the success event waits for onConsumeResponse rather than
        // firing here.
        if (billingResult.b() == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (billingResult.b() == 1) {
            // Handle an error caused by a user cancelling the purchase flow.
            pushPurchasesErrorEvent();
            productIdBuyRequest = null;
        } else {
            // Handle any other error codes.
            pushPurchasesErrorEvent();
            productIdBuyRequest = null;
        }
    }

    @Override
    public void onQueryPurchasesResponse(com.android.billingclient.api.d_2 billingResult, List<Purchase> purchases) {
        // A nonzero code is ignored and no event is sent.
        if (billingResult.b() == 0) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        }
    }
}
