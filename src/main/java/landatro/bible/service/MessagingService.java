/*
 * Extends the platform messaging service so that a token refresh also schedules a one-off
 * background job that registers the device with the notification server.
 */
package landatro.bible.service;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

/**
 * The app's one FCM service: the platform service's work (background Dart, listeners, the
 * notification), and a new token's registration.
 */
public class MessagingService extends landatro.platform.system.android.notificationmanager.MessagingService {

    @Override
    public void onNewToken(@NonNull String token) {
        // super runs first so the platform service still handles the token. The token argument
        // isn't passed on, because NotificationTask fetches the current token itself. Each call
        // enqueues a separate request that waits for a connected network.
        super.onNewToken(token);
        Log.i("MessagingService", "Scheduling token request");
        OneTimeWorkRequest workRequest =
                new OneTimeWorkRequest.Builder(NotificationTask.class)
                        .setConstraints(new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build())
                        .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 1, TimeUnit.MINUTES)
                        .build();
        WorkManager.getInstance(this).enqueue(workRequest);
    }
}
