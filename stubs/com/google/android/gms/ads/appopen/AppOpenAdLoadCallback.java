package com.google.android.gms.ads.appopen;

import com.google.android.gms.ads.AdLoadCallback;

/** Stand-in for Google Mobile Ads: told whether an app-open ad loaded. */
public abstract class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
}
