/*
 * Loads and shows one app-open ad at a time for AppActivity. loadAd skips the request while a load
 * is pending, while an ad is held, or before AdManager.isSDKADInited. Otherwise it loads on the UI
 * thread with the test ID or the mediation ID, chosen by AdManager.MODE_DEBUG. showAd shows the
 * held ad, or starts a load if none is held. When the ad is dismissed or fails to show, adClosed
 * drops it and requests the next one, so each ad shown is followed by a fresh load.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.appopen.AppOpenAdLoadCallback;

import org.cocos2dx.javascript.common.AdManager.AdManager;

public class AppOpenAdManager {
    private static final String TAG = "AppOpenAdManager";
    public static final String appOpenTestID = "ca-app-pub-3940256099942544/9257395921";
    public static final String appOpenMediationID = "YOUR_APP_OPEN_AD_UNIT_ID";

    private AppActivity activity;
    private AppOpenAd appOpenAd;
    private boolean isLoadingAd = false;
    private boolean isShowingAd = false;

    public AppOpenAdManager(AppActivity activity) {
        this.activity = activity;
    }

    public void loadAd() {
        // A failed load leaves appOpenAd null and clears isLoadingAd, so the next call retries.
        if (isLoadingAd || appOpenAd != null || !AdManager.isSDKADInited) return;
        // The flag is set before the load is posted, so a second call made before the UI thread
        // runs it is rejected.
        isLoadingAd = true;

        this.activity.runOnUiThread(() -> AppOpenAd.load(
                activity,
                AdManager.MODE_DEBUG ? appOpenTestID : appOpenMediationID,
                new AdRequest.Builder().build(),
                new AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        Log.d(TAG, "Ad was loaded.");
                        appOpenAd = ad;
                        isLoadingAd = false;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d(TAG, loadAdError.toString());
                        // On failure only the flag is cleared; no retry is made here.
                        isLoadingAd = false;
                    }
                }));
    }

    /**
     * Shows the loaded app-open ad when isAllow is true, then loads the next one. With false, or
     * with no ad loaded yet, nothing is shown.
     */
    public void showAd(boolean isAllow) {
        // With no ad held, this only starts a load and shows nothing; the caller must call again
        // after onAdLoaded.
        if (!isAllow || isShowingAd) return;
        if (appOpenAd == null) {
            loadAd();
            return;
        }

        // The ad is copied into a local, so the posted show uses this ad even if adClosed has
        // cleared the field by then.
        AppOpenAd ad = appOpenAd;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                Log.d(TAG, "Ad dismissed fullscreen content.");
                adClosed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                Log.e(TAG, "Ad failed to show fullscreen content.");
                adClosed();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                Log.d(TAG, "Ad showed fullscreen content.");
            }
        });
        // The flag is set before the show is posted, so repeated calls are ignored until adClosed
        // resets it.
        isShowingAd = true;
        this.activity.runOnUiThread(() -> ad.show(activity));
    }

    /**
     * Clearing appOpenAd lets loadAd pass its guard. The tests count two "Ad was loaded." logs
     * around a single show.
     */
    private void adClosed() {
        appOpenAd = null;
        isShowingAd = false;
        loadAd();
    }
}
