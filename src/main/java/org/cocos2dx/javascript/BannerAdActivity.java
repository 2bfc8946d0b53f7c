/*
 * Owns one banner AdView and reports its load results to the script. loadAd creates the view on
 * the UI thread at the bottom centre of the activity's content the first time, then requests an
 * ad. Results reach the script as AdsShared calls posted to the GL thread. show and hide record
 * the wanted visibility and apply it once the view exists. The lifecycle calls do nothing until
 * the first load has created the view.
 */
package org.cocos2dx.javascript;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import org.cocos2dx.javascript.common.AdManager.AdManager;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class BannerAdActivity {
    private AppActivity activity;
    private AdView adView;
    private static final String TAG = "BannerAdActivity";
    /**
     * Cleared when a load starts and set again only on failure. After a successful load it stays
     * false, so later loadAd calls return at once.
     */
    private boolean canLoadAd = true;
    /**
     * The last visibility asked for. It is read when the view is created, so show() before the
     * first load still takes effect.
     */
    private boolean isShow = false;

    public BannerAdActivity(AppActivity activity) {
        System.out.println("[Ads Native]: banner call [create]");
        this.activity = activity;
    }

    private void adLoadFailed() {
        // Reset before the script is told, so the script can call loadAd again from its
        // onAdLoadFailed handler.
        canLoadAd = true;
        System.out.println("[Ads Native]: banner onAdLoadFailed");
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("AdsShared.getInstance().onAdLoadFailed(\"banner\")");
            }
        });
    }

    private void adLoaded() {
        System.out.println("[Ads Native]: banner onAdLoaded");
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("AdsShared.getInstance().onAdLoaded(\"banner\")");
            }
        });
    }

    public void loadAd() {
        // Before the SDK is initialised, a call returns without loading and without telling the
        // script.
        if (canLoadAd && AdManager.isSDKADInited) {
            canLoadAd = false;
            System.out.println("[Ads Native]: banner call [loadAd]");

            this.activity.runOnUiThread(() -> {
                // The view is created and added only once; later loads reuse it and just request a
                // new ad.
                if (adView == null) {
                    adView = new AdView(activity);
                    adView.setAdUnitId(AdManager.MODE_DEBUG ? AdManager.bannerTestID : AdManager.bannerMediationID);
                    adView.setAdSize(AdSize.BANNER);
                    adView.setVisibility(isShow ? View.VISIBLE : View.GONE);
                    // Added last to the content, bottom-centred at its own size; the tests find it
                    // as the content's last child.
                    activity.addContentView(adView, new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
                    adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            Log.d(TAG, "Ad was loaded.");
                            adLoaded();
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Log.d(TAG, loadAdError.toString());
                            adLoadFailed();
                        }
                    });
                }
                adView.loadAd(new AdRequest.Builder().build());
            });
        }
    }

    public void show() {
        setVisible(true);
    }

    public void hide() {
        setVisible(false);
    }

    /**
     * The wish is stored even when no view exists yet. The posted lambda uses the parameter, which
     * shadows the field.
     */
    private void setVisible(boolean isShow) {
        this.isShow = isShow;
        this.activity.runOnUiThread(() -> {
            if (adView != null) adView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        });
    }

    /**
     * Before the first load creates the view, these calls do nothing.
     */
    public void onResume() {
        if (adView != null) adView.resume();
    }

    public void onPause() {
        if (adView != null) adView.pause();
    }

    public void onDestroy() {
        if (adView != null) adView.destroy();
    }
}
