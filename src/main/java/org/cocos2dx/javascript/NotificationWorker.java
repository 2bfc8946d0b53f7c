/*
 * Background task that posts a reminder notification only while the game's AppActivity is not
 * running, and returns failure otherwise. doWork reads title and content from the task's input
 * data and builds the notification, which first makes sure the notification channel exists and
 * attaches a tap intent that opens AppActivity.
 */
package org.cocos2dx.javascript;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class NotificationWorker extends Worker {
    /**
     * Fixed request code, so every notification reuses and updates the same PendingIntent.
     */
    private static final int PENDING_INTENT_ID = 1991;

    public NotificationWorker(
            @NonNull Context context,
            @NonNull WorkerParameters params) {
        super(context, params);
    }

    private PendingIntent createContentIntent(Context context) {
        Intent startActivityIntent = new Intent(context, AppActivity.class);
        // FLAG_UPDATE_CURRENT refreshes an existing intent under this request code instead of
        // creating another; FLAG_IMMUTABLE keeps the receiver from altering it.
        return PendingIntent.getActivity(
                context,
                PENDING_INTENT_ID,
                startActivityIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
    }

    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String description = "Remind players to complete level";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // The channel id must match the one createNotification passes to the builder; creating
            // a channel that already exists changes nothing, so calling this before every
            // notification is harmless.
            NotificationChannel channel = new NotificationChannel("Block Puzzle", "Block Puzzle", importance);
            channel.setDescription(description);
            // Register the channel with the system. You can't change the importance
            // or other notification behaviors after this.
            getApplicationContext()
                    .getSystemService(NotificationManager.class)
                    .createNotificationChannel(channel);
        }
    }

    public Notification createNotification(String title, String content) {
        createNotificationChannel();
        // The vibrate pattern alternates off and on in milliseconds, starting with off, so five
        // 1000 values give a 1 s wait, two 1 s buzzes and 1 s pauses between and after.
        return new NotificationCompat.Builder(getApplicationContext(), "Block Puzzle")
                .setSmallIcon(R.drawable.ic_notification)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentTitle(title)
                .setContentText(content)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                .setContentIntent(createContentIntent(getApplicationContext()))
                .build();
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {

        // Skips the notification while the game is open; returning failure marks the work finished
        // without a retry.
        if (!AppActivity.isRunning) {
            Log.d("isRunning false ===========================", "");
            Data data = getInputData();
            // getString returns null for a missing key, and that null goes straight to the
            // builder.
            String title = data.getString("title");
            String content = data.getString("content");
            // Fixed notification id 0, so a new reminder replaces any earlier one still showing.
            NotificationManagerCompat
                    .from(getApplicationContext())
                    .notify(0, createNotification(title, content));

            return ListenableWorker.Result.success();
        } else {
            Log.d("isRunning true ===========================", "");
            return ListenableWorker.Result.failure();
        }
    }
}
