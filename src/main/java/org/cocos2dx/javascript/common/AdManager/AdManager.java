/*
 * Central ad facade for the Cocos2d-x host activity: one shared instance owns the banner,
 * interstitial, rewarded and app-open ad helpers, and the game calls in with string names such as
 * "interstitial" and "reward". initSDK must run first. It pushes consent flags to the mediation
 * SDKs, then starts MobileAds initialization on a background thread. Only when that initialization
 * completes does it set isSDKADInited and preload the app-open ad, then the other formats.
 * Separately it posts a callback into the JavaScript side on the GL thread, and activity lifecycle
 * calls are forwarded to the banner alone.
 */
package org.cocos2dx.javascript.common.AdManager;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ironsource.mediationsdk.IronSource;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.unity3d.ads.metadata.MetaData;

import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.AppOpenAdManager;
import org.cocos2dx.javascript.BannerAdActivity;
import org.cocos2dx.javascript.InterstitialAdActivity;
import org.cocos2dx.javascript.RewardedAdActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AdManager  {

    private static AdManager instance = null;

    private InterstitialAdActivity interstitialActivity;
    private RewardedAdActivity rewardedActivity;
    private BannerAdActivity bannerActivity;

    private AppOpenAdManager appOpenAdManager;

    private AppActivity activity;

    public static final String bannerTestID = "ca-app-pub-3940256099942544/9214589741";
    public static final String interstitialTestID = "ca-app-pub-3940256099942544/1033173712";
    public static final String rewardedTestID = "ca-app-pub-3940256099942544/5224354917";

    public static final String bannerMediationID = "YOUR_BANNER_AD_UNIT_ID";
    public static final String interstitialMediationID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static final String rewardedMediationID = "YOUR_REWARDED_AD_UNIT_ID";

    /**
     * Chooses between the test and mediation banner IDs in showBanner and hideBanner; being
     * static, it applies to every instance.
     */
    public static boolean MODE_DEBUG = false;

    /**
     * Becomes true only inside the MobileAds completion callback, after the adapter statuses are
     * logged and just before preloading begins.
     */
    public static boolean isSDKADInited = false;

    /**
     * All four helpers are built here from the same activity, before any SDK initialization; their
     * first loadAd calls are deferred until initSDK's completion callback.
     */
    public AdManager(AppActivity activity) {
        this.activity = activity;
        this.bannerActivity = new BannerAdActivity(activity);
        this.interstitialActivity = new InterstitialAdActivity(activity);
        this.rewardedActivity = new RewardedAdActivity(activity);
        this.appOpenAdManager = new AppOpenAdManager(activity);
    }

    /**
     * Builds the instance on the first call only; a later call with a different activity still
     * gets the instance bound to the first one.
     */
    public static AdManager getInstance(AppActivity activity) {
        if (instance == null) {
            instance = new AdManager(activity);
        }
        return instance;
    }

    public void initSDK() {
        // chi thuc hien init 1 lan
        Log.w("UMP RESPONSE", "initSDKAds");

        // Uses the instance flag declared below this method; it is set before any SDK work, so a
        // second call returns even while the first is still initializing.
        if (initSDKAdsCalled) return;
        initSDKAdsCalled = true;

        // Consent settings go to each mediation SDK before MobileAds.initialize is started, so
        // they are in place before the adapters are initialized.
        MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
        sdk.setConsentStatus(activity, 1);
        sdk.setDoNotTrackStatus(activity, false);

        MetaData gdprMetaData = new MetaData(activity);
        gdprMetaData.set("gdpr.consent", true);
        gdprMetaData.set("privacy.consent", false);
        gdprMetaData.commit();

        IronSource.setConsent(true);
        IronSource.setMetaData("do_not_sell", "false");

        // Initialization runs on a new thread, so initSDK returns without waiting, and the
        // completion listener below drives all preloading.
        new Thread(new Runnable() {
            @Override
            public void run() {
                MobileAds.initialize(activity, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                        // Print adapter status.
                        Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                        for (String adapterClass : statusMap.keySet()) {
                            AdapterStatus status = statusMap.get(adapterClass);
                            // Only the NOT_READY and READY states are logged; any other state
                            // falls through the switch silently.
                            switch (status.getInitializationState()) {
                                case NOT_READY:
                                    Log.d("MyApp", "Adapter: " + adapterClass + " not ready.");
                                    break;
                                case READY:
                                    Log.d("MyApp", "Adapter: " + adapterClass + " is initialized.");
                                    break;
                            }
                        }

                        isSDKADInited = true;

                        // The app-open ad is requested first, then preloadAllAds loads the banner,
                        // interstitial and rewarded ads in that order.
                        preloadOpenAd();
                        preloadAllAds();
                    }
                });
            }
        }).start();

        // Posted on the Cocos GL thread independently of the background initialization, so the
        // JavaScript callback can run before MobileAds has finished.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("AdsShared.getInstance().requestUMPResultCallBack()");
            }
        });
    }

    private boolean initSDKAdsCalled = false;

    /**
     * Also reached from the init callback; the banner is skipped when absent, while the
     * interstitial and rewarded helpers are called unconditionally.
     */
    public void preloadAllAds() {
        System.out.println("[Ads Native]: preloadLoadAllAd");
        if (bannerActivity != null) bannerActivity.loadAd();
        interstitialActivity.loadAd();
        rewardedActivity.loadAd();
    }

    public void preloadOpenAd() {
        appOpenAdManager.loadAd();
    }

    /**
     * Matching is exact and case-sensitive, and any name other than the two handled is ignored
     * without a message beyond the log line.
     */
    public void preloadAd(String adName) {
        System.out.println("[Ads Native]: call [preloadAd] " + adName);

        if (adName.equals("interstitial")) {
            interstitialActivity.loadAd();
        } else if (adName.equals("reward")) {
            rewardedActivity.loadAd();
        }
    }

    public void showAds(String adName) {
        System.out.println("[Ads Native]: call [showAds] " + adName);

        if (adName.equals("interstitial")) {
            interstitialActivity.show();
        } else if (adName.equals("reward")) {
            rewardedActivity.show();
        }
    }

    /**
     * Uses two separate if blocks, but a name can equal at most one string, so at most one helper
     * is queried and any other name returns false.
     */
    public boolean checkAvailableAds(String adName) {
        boolean isAvailable = false;
        if (adName.equals("interstitial")) {
            isAvailable = interstitialActivity.available();
        }
        if (adName.equals("reward")) {
            System.out.println("[Ads Native] 1111:" + adName);
            isAvailable = rewardedActivity.available();
        }

        System.out.println("[Ads Native]: call [checkAvailableAds] " + adName + " " + isAvailable);
        return isAvailable;
    }

    /**
     * The flag is passed straight to the app-open helper's showAd on each call and is not stored
     * in this class.
     */
    public void setAllowShowOpenAds(boolean isAllow) {
        appOpenAdManager.showAd(isAllow);
    }

    public void showBanner() {
        if (bannerActivity == null) return;

        // With MODE_DEBUG false the mediation ID is chosen; the ID is only checked for zero length
        // here and is not passed to the helper.
        String bannerID = MODE_DEBUG ? bannerTestID : bannerMediationID;
        if (bannerID.length() == 0) return;

        bannerActivity.show();
    }

    public void hideBanner() {
        if (bannerActivity == null) return;

        String bannerID = MODE_DEBUG ? bannerTestID : bannerMediationID;
        if (bannerID.length() == 0) return;

        bannerActivity.hide();
    }

    /**
     * Lifecycle forwarding reaches only the banner; the interstitial, rewarded and app-open
     * helpers get no pause, resume or destroy calls from this class.
     */
    public void onResume() {
        if (bannerActivity != null) bannerActivity.onResume();
    }

    public void onPause() {
        if (bannerActivity != null) bannerActivity.onPause();
    }

    public void onDestroy() {
        if (bannerActivity != null) bannerActivity.onDestroy();
    }

}
