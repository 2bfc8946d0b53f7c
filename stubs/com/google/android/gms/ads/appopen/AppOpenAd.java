package com.google.android.gms.ads.appopen;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

/** Stand-in for Google Mobile Ads: an app-open ad. */
public class AppOpenAd extends FullScreenAd {
    /**
     * Calls back before returning, unlike the SDK's asynchronous load.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest,
            AppOpenAdLoadCallback loadCallback) {
        load(adUnitId, loadCallback, new AppOpenAd());
    }
}
