/*
 * Tests the reminder path end to end. AppActivity.scheduleNotification enqueues the work in a test
 * WorkManager, and the test driver marks its one-hour delay as met. The work then runs
 * synchronously, and its final state is read. After the app leaves the front, the work succeeds
 * and posts one notification on channel "Block Puzzle" with the given title, text and an intent
 * for AppActivity. While the app is in front, the work fails and posts nothing.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NotificationWorkerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void initWorkManager() {
        // The synchronous executor runs the work inside setInitialDelayMet, so getWorkInfoById
        // already sees the final state. This must happen before scheduleNotification calls
        // WorkManager.getInstance.
        WorkManagerTestInitHelper.initializeTestWorkManager(context,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
    }

    @After
    public void closeWorkManager() {
        // Closing the database keeps queued work from carrying over into the next test.
        WorkManagerTestInitHelper.closeWorkDatabase();
    }

    /** Schedules a reminder as the script does and lets its delay pass. */
    private WorkInfo remindAfterDelay(ActivityController<AppActivity> app, boolean leaveFront) throws Exception {
        AppActivity.scheduleNotification("Come back", "A new level is waiting", 3600);
        WorkManager workManager = WorkManager.getInstance(context);
        // Takes the first ENQUEUED work; this relies on the fresh test WorkManager holding only
        // this request.
        UUID id = workManager.getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get().get(0).getId();
        // Pausing clears AppActivity.isRunning before the work runs.
        if (leaveFront) app.pause();
        // Runs the work now instead of waiting the 3600 seconds.
        WorkManagerTestInitHelper.getTestDriver(context).setInitialDelayMet(id);
        return workManager.getWorkInfoById(id).get();
    }

    @Test
    public void reminderIsPostedOnceTheAppHasLeftTheFront() throws Exception {
        WorkInfo work = remindAfterDelay(Launch.start(), true);

        assertEquals(WorkInfo.State.SUCCEEDED, work.getState());
        List<Notification> posted = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Block Puzzle", notification.getChannelId());
        assertEquals("Come back", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("A new level is waiting", notification.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the notification opens AppActivity.
        assertEquals(AppActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void noReminderWhileTheAppIsInFront() throws Exception {
        WorkInfo work = remindAfterDelay(Launch.start(), false);

        // While the app is in front, the work ends FAILED rather than succeeding without a
        // notification.
        assertEquals(WorkInfo.State.FAILED, work.getState());
        assertTrue(shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }
}
