/*
 * Wraps one rewarded ad slot from the Google Mobile Ads SDK for the game's script, which drives it
 * through loadAd, available and show and hears back through AdsShared callbacks posted to the GL
 * thread. loadAd starts a load on the UI thread; the load callback stores the ad and attaches a
 * full-screen callback for clicks, display, dismissal and show failures. The reward itself is
 * reported by the listener handed to show, apart from that callback, so a dismissal and an earned
 * reward arrive as separate events. canLoadAd keeps at most one load in flight and reopens on load
 * failure, dismissal or show failure, the last two also starting the next load.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import org.cocos2dx.javascript.common.AdManager.AdManager;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class RewardedAdActivity {
    /**
     * Used to hop onto the UI thread, to supply the application context for loading and as the
     * activity the ad is shown over.
     */
    private AppActivity activity;
    /**
     * Non-null from a successful load until dismissal or a show failure clears it.
     */
    private RewardedAd rewardedAd;
    private static final String TAG = "[Ads Native]";
    /**
     * Closed while a load is in flight or an ad is held; reopened only by the failure and
     * dismissal paths.
     */
    private boolean canLoadAd = true;

    public RewardedAdActivity(AppActivity activity) {
        System.out.println("[Ads Native]: Reward call [create]");
        this.activity = activity;
    }

    /**
     * Relays a recorded click to script and changes no state.
     */
    private void adClicked() {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("AdsShared.getInstance().onAdClicked(\"reward\")");
            }
        });
    }

    /**
     * Reports that the ad took the screen; the reward, if any, is reported separately by
     * adRewarded.
     */
    private void adDisplayed() {
        System.out.println("[Ads Native]: Reward call [onAdOpened]");
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("AdsShared.getInstance().onAdDisplayed(\"reward\")");
            }
        });
    }

    /**
     * Reached from dismissal: reopens the gate and starts the next load before reporting the hide,
     * so a fresh ad can be ready for the next show.
     */
    private void adHidden() {
        System.out.println("[Ads Native]: Reward call [onAdClosed]");
        canLoadAd = true;
        loadAd();
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("AdsShared.getInstance().onAdHidden(\"reward\")");
            }
        });
    }

    /**
     * Reopens the gate without retrying; the next loadAd call from script starts a new attempt.
     */
    private void adLoadFailed() {
        canLoadAd = true;
        System.out.println("[Ads Native]: reward onAdLoadFailed");
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("AdsShared.getInstance().onAdLoadFailed(\"reward\")");
            }
        });
    }

    /**
     * Keeps the gate closed while the ad is held, so extra loadAd calls are ignored until it is
     * dismissed or fails to show.
     */
    private void adLoaded() {
        canLoadAd = false;
        System.out.println("[Ads Native]: reward onAdLoaded");
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("AdsShared.getInstance().onAdLoaded(\"reward\")");
            }
        });
    }

    /**
     * Sent only from the earned-reward listener; dismissing the ad early produces onAdHidden
     * without this event.
     */
    private void adRewarded() {
        System.out.println("[Ads Native]: Reward call [onAdRewarded]");
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("AdsShared.getInstance().onUserRewarded(\"reward\")");
            }
        });
    }

    /**
     * The caller has already cleared rewardedAd; this reopens the gate and starts a replacement
     * load before telling script the show failed.
     */
    private void adShowFailed() {
        canLoadAd = true;
        loadAd();
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("AdsShared.getInstance().onAdDisplayFailed(\"reward\")");
            }
        });
    }

    /**
     * True from a successful load until dismissal or a show failure clears the reference,
     * including while the ad is on screen.
     */
    public boolean available() {
        return rewardedAd != null;
    }

    /**
     * Picks the test or mediation unit id by AdManager.MODE_DEBUG, then takes one of three paths:
     * an empty id fails at once, an open gate with the SDK initialized starts a load, and an
     * uninitialized SDK reports failure. With the gate closed and the SDK ready the call does
     * nothing and sends no event.
     */
    public void loadAd() {
        String id = AdManager.MODE_DEBUG
                ? AdManager.rewardedTestID
                : AdManager.rewardedMediationID;
        // With no unit id, every call returns here with a failure event before the gate is
        // consulted.
        if (id.length() == 0) {
            canLoadAd = false;
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("AdsShared.getInstance().onAdLoadFailed(\"reward\")");
                }
            });

            return;
        }

        if (canLoadAd && AdManager.isSDKADInited) {
            System.out.println("[Ads Native]: reward call [loadAd]");

            // The gate closes before the asynchronous load, so a second loadAd arriving meanwhile
            // is ignored.
            canLoadAd = false;

            this.activity.runOnUiThread(() -> {
                String adUnitId =
                        AdManager.MODE_DEBUG
                                ? AdManager.rewardedTestID
                                : AdManager.rewardedMediationID;
                AdRequest adRequest = new AdRequest.Builder().build();

                // Loads with the application context rather than the activity; the activity is
                // needed only later, by show.
                RewardedAd.load(
                        this.activity.getApplicationContext(),
                        adUnitId,
                        adRequest,
                        new RewardedAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                Log.d(TAG, loadAdError.toString());
                                rewardedAd = null;
                                adLoadFailed();
                            }

                            @Override
                            public void onAdLoaded(RewardedAd ad) {
                                // The ad is stored before adLoaded posts its event, so script
                                // reacting to onAdLoaded finds available true.
                                rewardedAd = ad;
                                adLoaded();
                                // A new callback is attached to each loaded ad, since every load
                                // yields a new ad object.
                                rewardedAd.setFullScreenContentCallback(
                                        new FullScreenContentCallback() {
                                            @Override
                                            public void onAdClicked() {
                                                // Called when a click is recorded for an ad.
                                                Log.d(TAG, "Ad was clicked.");
                                                adClicked();
                                            }

                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                // Called when ad is dismissed.
                                                // Set the ad reference to null so you don't show the
                                                // ad a second time.
                                                Log.d(TAG, "Ad dismissed fullscreen content.");
                                                // Cleared before adHidden runs, so available is
                                                // already false when script hears of the hide.
                                                rewardedAd = null;
                                                adHidden();
                                            }

                                            @Override
                                            public void onAdFailedToShowFullScreenContent(
                                                    AdError adError) {
                                                // Called when ad fails to show.
                                                Log.e(TAG, "Ad failed to show fullscreen content.");
                                                rewardedAd = null;
                                                adShowFailed();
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
                                Log.d(TAG, "Ad was loaded.");
                            }
                        });

            });
        }

        // Checked apart from the branch above, so an uninitialized SDK yields a failure event even
        // while the gate is closed.
        if (!AdManager.isSDKADInited) {
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("AdsShared.getInstance().onAdLoadFailed(\"reward\")");
                }
            });
        }
    }

    /**
     * Shows on the UI thread only when an ad is held, with no event at all otherwise; the listener
     * passed here is the only source of onUserRewarded.
     */
    public void show() {
        if (available()) {
            this.activity.runOnUiThread(() -> {
                System.out.println("[Ads Native] show rewardAd ");
                rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(RewardItem rewardItem) {
                        Log.d(TAG, "The user earned the reward.");
                        adRewarded();
                    }
                });
            });
        }
    }
}
