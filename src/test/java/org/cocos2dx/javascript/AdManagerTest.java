/*
 * Robolectric tests for AdManager that launch AppActivity through Launch and check the lines sent
 * to the script. Each test saves the count of script lines before an action, then compares only
 * the lines logged after it, in order. The app-open test counts AppOpenAdManager's log messages
 * instead, and the banner test reads the view's visibility. The last test uses Launch.create,
 * which leaves the SDK uninitialised, so preloads fail.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.AppActivityTest.scriptLines;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import java.util.List;

import org.cocos2dx.javascript.common.AdManager.AdManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /**
     * Drops the first count lines; for example, with 5 lines before and 8 now, it returns the last
     * 3.
     */
    private static List<String> linesAfter(int count) {
        List<String> lines = scriptLines();
        return lines.subList(count, lines.size());
    }

    /**
     * For example, event("onAdHidden", "reward") gives
     * AdsShared.getInstance().onAdHidden("reward").
     */
    private static String event(String name, String ad) {
        return "AdsShared.getInstance()." + name + "(\"" + ad + "\")";
    }

    @Test
    public void interstitialShowsHidesAndReloads() throws Exception {
        AdManager ads = AdManager.getInstance(Launch.start().get());
        assertTrue(ads.checkAvailableAds("interstitial"));
        int before = scriptLines().size();

        ads.showAds("interstitial");

        // The expected order puts the reload's onAdLoaded before onAdHidden, and the ad is
        // available again afterwards.
        assertEquals(List.of(event("onAdDisplayed", "interstitial"), event("onAdLoaded", "interstitial"),
                event("onAdHidden", "interstitial")), linesAfter(before));
        assertTrue(ads.checkAvailableAds("interstitial"));
    }

    @Test
    public void rewardedAdRewardsThePlayer() throws Exception {
        AdManager ads = AdManager.getInstance(Launch.start().get());
        assertTrue(ads.checkAvailableAds("reward"));
        int before = scriptLines().size();

        ads.showAds("reward");

        // The reward is reported before the reload and before onAdHidden.
        assertEquals(List.of(event("onAdDisplayed", "reward"), event("onUserRewarded", "reward"),
                event("onAdLoaded", "reward"), event("onAdHidden", "reward")), linesAfter(before));
    }

    @Test
    public void bannerShowsAndHidesAtTheBottom() throws Exception {
        AppActivity activity = Launch.start().get();
        AdManager ads = AdManager.getInstance(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // This relies on the banner being the last view added to android.R.id.content; it starts
        // GONE because nothing has asked to show it yet.
        View banner = content.getChildAt(content.getChildCount() - 1);
        assertTrue(banner instanceof AdView);
        assertEquals(View.GONE, banner.getVisibility());

        ads.showBanner();
        assertEquals(View.VISIBLE, banner.getVisibility());
        ads.hideBanner();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void appOpenAdShowsOnlyWhenAllowed() throws Exception {
        AdManager ads = AdManager.getInstance(Launch.start().get());

        ads.setAllowShowOpenAds(false);
        // With false, showAd returns at once, so nothing has been shown.
        assertEquals(0, appOpenLogs("Ad showed fullscreen content."));

        ads.setAllowShowOpenAds(true);
        assertEquals(1, appOpenLogs("Ad showed fullscreen content."));
        // Two loads: the one before the show, and the one adClosed starts after the dismissal.
        assertEquals(2, appOpenLogs("Ad was loaded."));
    }

    private static long appOpenLogs(String message) {
        return ShadowLog.getLogsForTag("AppOpenAdManager").stream()
                .filter(item -> item.msg.equals(message)).count();
    }

    @Test
    public void preloadBeforeTheSdkIsInitialisedFails() throws Exception {
        // create runs only onCreate and resets AdManager.isSDKADInited, so each preload below
        // fails, and the failures come in call order.
        AdManager ads = AdManager.getInstance(Launch.create().get());
        int before = scriptLines().size();

        ads.preloadAd("interstitial");
        ads.preloadAd("reward");

        assertEquals(List.of(event("onAdLoadFailed", "interstitial"), event("onAdLoadFailed", "reward")),
                linesAfter(before));
    }
}
