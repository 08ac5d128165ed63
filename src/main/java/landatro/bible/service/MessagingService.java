package landatro.bible.service;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.notification.MessageTaskRunner;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import messaging.MessageDataParser;

public class MessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(@NonNull String token) {
        Log.i("MessagingService", "Scheduling token request");
        // Sending the token is left to WorkManager with a CONNECTED constraint, so the request
        // runs only once a network connection is available.
        OneTimeWorkRequest workRequest =
                new OneTimeWorkRequest.Builder(NotificationTask.class)
                        .setConstraints(new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build())
                        .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 1, TimeUnit.MINUTES)
                        .build();
        WorkManager.getInstance(this).enqueue(workRequest);
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        // Only payloads that MessageDataParser marks as notifications are shown. All other
        // messages are ignored.
        if(MessageDataParser.isNotification(remoteMessage.toIntent().getExtras())) {
            MessageDataParser data = new MessageDataParser(remoteMessage.toIntent().getExtras());
            // shutdown() accepts no new tasks but lets tasks already submitted by run() finish.
            ExecutorService executor = Executors.newCachedThreadPool();
            new MessageTaskRunner(this, data, executor).run();
            executor.shutdown();
        }
    }
}
