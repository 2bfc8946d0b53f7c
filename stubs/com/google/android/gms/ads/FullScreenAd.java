package com.google.android.gms.ads;

import android.app.Activity;

/**
 * Stand-in for Google Mobile Ads: what its interstitial, rewarded and app-open ads share. An ad
 * unit id that is not empty loads an ad; showing one plays it as if the player watched it and
 * closed it.
 */
public abstract class FullScreenAd {
    private FullScreenContentCallback callback = new FullScreenContentCallback() {
    };

    protected static <T> void load(String adUnitId, AdLoadCallback<T> loadCallback, T ad) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            loadCallback.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit id."));
        } else {
            loadCallback.onAdLoaded(ad);
        }
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        play(null);
    }

    /** Shows the ad; reward, if not null, runs once the player has watched it. */
    protected void play(Runnable reward) {
        callback.onAdShowedFullScreenContent();
        callback.onAdImpression();
        if (reward != null) reward.run();
        callback.onAdDismissedFullScreenContent();
    }
}
