package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads: the events of a banner. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
