/*
 * Wraps one interstitial ad slot from the Google Mobile Ads SDK for the game's script, which
 * drives it through loadAd, available and show and hears back through AdsShared callbacks run on
 * the GL thread. loadAd starts a load on the UI thread; the load callback stores the ad and
 * attaches a full-screen callback that reports clicks, display, dismissal and show failures.
 * canLoadAd keeps at most one load in flight: it closes when a load starts, stays closed while an
 * ad is held, and reopens on load failure, dismissal or show failure, the last two also starting
 * the next load at once.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import org.cocos2dx.javascript.common.AdManager.AdManager;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class InterstitialAdActivity {
    /**
     * Used both to hop onto the UI thread and as the context that loads and shows the ad.
     */
    private AppActivity activity;
    /**
     * Non-null from a successful load until dismissal or a show failure clears it.
     */
    private InterstitialAd mInterstitialAd;
    private static final String TAG = "InterstitialAdActivity";
    /**
     * Gate against overlapping loads; see loadAd for how it is checked.
     */
    private boolean canLoadAd = true;

    public InterstitialAdActivity(AppActivity activity) {
        System.out.println("[Ads Native]: interstitial call [create]");
        this.activity = activity;
    }

    /**
     * Reopens the gate and starts the replacement load before telling script the show failed; the
     * caller has already cleared mInterstitialAd.
     */
    private void AdDisplayFail() {
        canLoadAd = true;
        loadAd();
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("AdsShared.getInstance().onAdDisplayFailed(\"interstitial\")");
            }
        });
    }

    /**
     * Relays a recorded click to script and changes no state.
     */
    private void adClick() {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("AdsShared.getInstance().onAdClicked(\"interstitial\")");
            }
        });
    }

    private void adDisplayed() {
        System.out.println("[Ads Native]: interstitial  onAdDisplayed");
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("AdsShared.getInstance().onAdDisplayed(\"interstitial\")");
            }
        });
    }

    /**
     * Reached from dismissal: starts loading the next ad right away, then reports the hide.
     */
    private void adHidden() {
        canLoadAd = true;
        loadAd();
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("AdsShared.getInstance().onAdHidden(\"interstitial\")");
            }
        });
    }

    /**
     * Reopens the gate but does not retry; the next loadAd call from script starts a new attempt.
     */
    public void adLoadFailed() {
        canLoadAd = true;
        System.out.println("[Ads Native]: interstitial  onAdLoadFailed");
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("AdsShared.getInstance().onAdLoadFailed(\"interstitial\")");
            }
        });
    }

    /**
     * Keeps the gate closed while the ad is held, so further loadAd calls are ignored until it is
     * dismissed or fails to show.
     */
    public void adLoaded() {
        canLoadAd = false;
        System.out.println("[Ads Native]: interstitial  onAdLoaded");
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("AdsShared.getInstance().onAdLoaded(\"interstitial\")");
            }
        });
    }

    /**
     * True from a successful load until dismissal or a show failure clears the reference,
     * including while the ad is on screen.
     */
    public boolean available() {
        return mInterstitialAd != null;
    }

    /**
     * Picks the test or mediation unit id by AdManager.MODE_DEBUG, then takes one of three paths:
     * an empty id fails at once, an open gate with the SDK initialized starts a load, and an
     * uninitialized SDK reports failure. With the gate closed and the SDK ready the call does
     * nothing and sends no event.
     */
    public void loadAd() {
        String id = AdManager.MODE_DEBUG
                ? AdManager.interstitialTestID
                : AdManager.interstitialMediationID;
        // With no unit id, every call returns here with a failure event before the gate is
        // consulted.
        if (id.length() == 0) {
            canLoadAd = false;
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("AdsShared.getInstance().onAdLoadFailed(\"interstitial\")");
                }
            });

            return;
        }

        if (canLoadAd && AdManager.isSDKADInited) {
            // The gate closes before the asynchronous load, so a second loadAd arriving meanwhile
            // is ignored.
            canLoadAd = false;
            System.out.println("[Ads Native]: interstitial call [loadAd]");

            this.activity.runOnUiThread(() -> {
                String adUnitId =
                        AdManager.MODE_DEBUG
                                ? AdManager.interstitialTestID
                                : AdManager.interstitialMediationID;
                AdRequest adRequest = new AdRequest.Builder().build();

                InterstitialAd.load(
                        activity,
                        adUnitId,
                        adRequest,
                        new InterstitialAdLoadCallback() {
                            // The ad is stored before adLoaded posts its event, so script reacting
                            // to onAdLoaded finds available true.
                            @Override
                            public void onAdLoaded(InterstitialAd interstitialAd) {
                                // The mInterstitialAd reference will be null until
                                // an ad is loaded.
                                mInterstitialAd = interstitialAd;
                                adLoaded();
                                // A new callback is attached to each loaded ad, since every load
                                // yields a new ad object.
                                mInterstitialAd.setFullScreenContentCallback(
                                        new FullScreenContentCallback() {
                                            @Override
                                            public void onAdClicked() {
                                                // Called when a click is recorded for an ad.
                                                Log.d(TAG, "Ad was clicked.");
                                                adClick();
                                            }

                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                // Called when ad is dismissed.
                                                // Set the ad reference to null so you don't show the ad
                                                // a second time.
                                                Log.d(TAG, "Ad dismissed fullscreen content.");
                                                // Cleared before adHidden runs, so available is
                                                // already false when script hears of the hide.
                                                mInterstitialAd = null;
                                                adHidden();
                                            }

                                            @Override
                                            public void onAdFailedToShowFullScreenContent(
                                                    AdError adError) {
                                                // Called when ad fails to show.
                                                Log.e(TAG, "Ad failed to show fullscreen content.");
                                                mInterstitialAd = null;
                                                AdDisplayFail();
                                            }

                                            @Override
                                            public void onAdImpression() {
                                                // Called when an impression is recorded for an ad.
                                                Log.d(TAG, "Ad recorded an impression.");
                                            }

                                            @Override
                                            public void onAdShowedFullScreenContent() {
                                                // Called when ad is shown.
                                                Log.d(TAG, "Ad showed fullscreen content.");
                                                adDisplayed();
                                            }
                                        });
                                Log.i(TAG, "onAdLoaded");
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                Log.d(TAG, loadAdError.toString());
                                // Clearing here keeps available false after a failed load.
                                mInterstitialAd = null;
                                adLoadFailed();
                            }
                        });

            });

        }

        // Checked apart from the branch above, so an uninitialized SDK yields a failure event even
        // while the gate is closed.
        if (!AdManager.isSDKADInited) {
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("AdsShared.getInstance().onAdLoadFailed(\"interstitial\")");
                }
            });
        }
    }

    /**
     * Shows on the UI thread only when an ad is held; otherwise the call does nothing and script
     * receives no event.
     */
    public void show() {
        System.out.println("[Ads Native]: interstitial call [show]");

        if (available()) {
            this.activity.runOnUiThread(() -> mInterstitialAd.show(activity));
        }
    }
}
