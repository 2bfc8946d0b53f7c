/*
 * Checks one launch through Launch.start: the first script line is the UMP request, both
 * full-screen ad types report loaded, billing logs BillingResponseCode.OK under its tag, and
 * isRunning follows pause and resume. scriptLines is also used by the ad and billing tests to read
 * what the app sent to the script.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /** The lines the app has handed to the script so far. */
    static List<String> scriptLines() {
        // The list is rebuilt from ShadowLog on each call, so it holds every bridge line logged so
        // far. Callers save its size to see only the lines that come later.
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void launchInitialisesAdsConnectsBillingAndTracksTheFront() throws Exception {
        ActivityController<AppActivity> controller = Launch.start();

        List<String> lines = scriptLines();
        // The UMP request must be the very first line sent to the script.
        assertEquals("AdsShared.getInstance().requestUMPResultCallBack()", lines.get(0));
        assertTrue(lines.contains("AdsShared.getInstance().onAdLoaded(\"interstitial\")"));
        assertTrue(lines.contains("AdsShared.getInstance().onAdLoaded(\"reward\")"));
        // The tag is matched as it stands, trailing colon and space included.
        assertTrue(ShadowLog.getLogsForTag("lang ==============================: ").stream()
                .anyMatch(item -> item.msg.equals("BillingResponseCode.OK")));

        // isRunning should be true after Launch.start's resume, false after pause, and true again
        // after resume.
        assertTrue(AppActivity.isRunning);
        controller.pause();
        assertFalse(AppActivity.isRunning);
        controller.resume();
        assertTrue(AppActivity.isRunning);
    }
}
