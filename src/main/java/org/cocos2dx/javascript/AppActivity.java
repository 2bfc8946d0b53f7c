/*
 * Hosts the game screen: onCreate stores the activity in a static, starts the ad SDK through
 * AdManager and sets up IAPManager, and the later lifecycle calls are passed on to the ad manager.
 * isRunning is true only between onResume and onPause. scheduleNotification queues a one-time
 * WorkManager job that carries a title and content. scheduleNotification reads the static
 * activity, so an AppActivity must have been created before the script calls it.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

import org.cocos2dx.javascript.common.AdManager.AdManager;

public class AppActivity extends Activity {
    /**
     * The notification tests expect the reminder work to fail while this is true, and to succeed
     * after a pause has cleared it.
     */
    public static boolean isRunning = false;

    private static AppActivity app;
    private AdManager adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;
        adManager = AdManager.getInstance(this);
        adManager.initSDK();
        IAPManager.getInstance().init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isRunning = true;
        adManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isRunning = false;
        adManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adManager.onDestroy();
    }

    /**
     * Called from script: shows a reminder notification after delaySeconds, if the game is not
     * in front by then.
     */
    public static void scheduleNotification(String title, String content, int delaySeconds) {
        Data data = new Data.Builder()
                .putString("title", title)
                .putString("content", content)
                .build();
        // The delay is in seconds, so 3600 delays the work by one hour; the worker reads the
        // "title" and "content" keys set above.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(NotificationWorker.class)
                .setInitialDelay(delaySeconds, TimeUnit.SECONDS)
                .setInputData(data)
                .build();
        // This call uses the static app set in onCreate; if no AppActivity has been created yet,
        // it throws a NullPointerException.
        WorkManager.getInstance(app.getApplicationContext()).enqueue(request);
    }
}
