package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;

import org.cocos2dx.javascript.common.AdManager.AdManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app on Robolectric, Android's stand-in here, and prints the app's log lines, the
 * script lines among them (tag "evalString"): mvn test -Dtest=Launch. It is not a test, so
 * surefire's default pattern leaves it out of mvn test.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    /** Android's part: a new process, whose statics start unset, launches AppActivity. */
    static ActivityController<AppActivity> create() throws Exception {
        Field instance = AdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AdManager.isSDKADInited = false;
        return Robolectric.buildActivity(AppActivity.class).create();
    }

    /** Launches AppActivity through create, start and resume, and waits for the ad SDK's initialisation. */
    static ActivityController<AppActivity> start() throws Exception {
        ActivityController<AppActivity> controller = create().start().resume();
        for (int i = 0; i < 500 && !AdManager.isSDKADInited; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return controller;
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        start();
        System.out.println("AdManager.isSDKADInited = " + AdManager.isSDKADInited
                + ", AppActivity.isRunning = " + AppActivity.isRunning);
    }
}
