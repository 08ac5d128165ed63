/*
 * Runs a single media download as a WorkManager job. doWork reads "mid" and "force" from the input
 * data and binds FileServicesService through a SingleDownloadConnection. It then blocks until the
 * connection stores a Result in a shared AtomicReference. Progress events flow through onProgress
 * into updateForeground, which stores the name, bytes and completion state in fields and promotes
 * the worker to the foreground with a notification built from them. Once a result arrives, it
 * unbinds and may post a final notification under a separate id by reusing buildNotification with
 * the stored fields.
 */
package landatro.fs.scheduler;

import android.Manifest;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.ForegroundInfo;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.download.DownloadProgress;
import app.download.SingleDownloadConnection;

import app.bible.daily.verses.video.R;

import app.files.LayoutIds;
import app.files.StringIds;

import com.google.common.util.concurrent.ListenableFuture;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.concurrent.atomic.AtomicReference;

import landatro.fs.core.Metadata;
import landatro.fs.services.FileServicesService;

/**
 * Worker to download media through {@link FileServicesService}. Does not support batched downloads. Goes
 * into the foreground while the download runs.
 */
public class DownloadWorker extends Worker {
    /**
     * Holds the latest non-null metadata from progress events; until the first one arrives,
     * notifications show an empty name.
     */
    public Metadata metadata;

    public long startBytes;

    /**
     * Never stored as 0 by updateForeground, which replaces 0 with 1.
     */
    public long totalBytes;

    public boolean completed;

    /**
     * Once one foreground request succeeds, later updates skip the lifecycle check.
     */
    public boolean foregroundStarted = false;

    public DownloadWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    /**
     * Supplies the same foreground info that getForegroundInfo() builds from the stored fields.
     */
    @Override
    public ListenableFuture<ForegroundInfo> getForegroundInfoAsync() {
        return CallbackToFutureAdapter.getFuture(completer -> completer.set(getForegroundInfo()));
    }

    /**
     * The channel must exist before a notification is posted on it (API 26+); creating it again
     * changes nothing.
     */
    public static void createChannel(Context context) {
        NotificationManagerCompat.from(context).createNotificationChannel(
                new NotificationChannelCompat.Builder("landatro.downloads", NotificationManagerCompat.IMPORTANCE_LOW)
                        .setName(context.getString(R.string.downloads_channel_name)).build());
    }

    /**
     * With null metadata the text uses an empty string. The tap action is added only when
     * completed is set and both action keys exist with a non-empty path.
     */
    public static Notification buildNotification(Context context, Metadata metadata, boolean completed, long bytes,
                                                 long total) {
        createChannel(context);
        String content = metadata == null ? "" : metadata.name;
        // Both strings are formatted with the item name; completed selects which one is used.
        String title = completed ? context.getString(StringIds.fileServicesNotificationTitle, content) :
                context.getString(StringIds.fileServicesNotificationMessage, content);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "landatro.downloads")
                .setContentTitle(title)
                .setTicker(title)
                .setCategory(Notification.CATEGORY_PROGRESS)
                .setSmallIcon(LayoutIds.layoutId)
                .setProgress((int)total, (int)bytes, false);
        // Only the in-progress notification asks to be shown immediately while in the foreground.
        if(!completed) {
            builder.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE);
        }

        if (completed && metadata != null && metadata.properties != null &&
                metadata.properties.containsKey("notificationActionPath")
                && metadata.properties.containsKey("notificationActionLabel") &&
                !"".equals(metadata.properties.get("notificationActionPath"))){
            // FLAG_IMMUTABLE is added only on API 23 and above. CANCEL_CURRENT replaces any
            // earlier pending intent with request code 0.
            int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT :
                    PendingIntent.FLAG_CANCEL_CURRENT;

            Uri uri = Uri.parse((String) metadata.properties.get("notificationActionPath"));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            // Limits the view intent to activities of this app.
            intent.setPackage(context.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, flags);
            NotificationCompat.Action action = new NotificationCompat.Action(0,
                    (CharSequence) metadata.properties.get("notificationActionLabel"), pendingIntent);

            builder.addAction(action);
            builder.setAutoCancel(true); //Hide on click
            builder.setContentIntent(pendingIntent); //Set intent when on click
        }
        return builder.build();
    }

    @Override
    public ListenableWorker.Result doWork() {
        Log.i("DownloadWorker", "Download beginning");

        // With null metadata, updateForeground either returns early or only logs, so this call
        // never enters the foreground.
        updateForeground(null, 0, 0,  false);

        AtomicReference<ListenableWorker.Result> result = new AtomicReference<>();

        String mid = getInputData().getString("mid");
        boolean force = getInputData().getBoolean("force", false);
        // The connection is expected to fill and notify the shared result, and it reports progress
        // through onProgress.
        SingleDownloadConnection connection = new SingleDownloadConnection(mid, force, result, this::onProgress);
        Intent intent = new Intent(getApplicationContext(), FileServicesService.class);

        // BIND_AUTO_CREATE creates the service if it is not already running.
        getApplicationContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);

        // Blocks the worker thread until the connection stores a result. The check repeats under
        // the lock that the connection notifies under, so no notify is missed; an interrupt (the
        // work stopped) ends the wait with retry().
        while(result.get() == null) {
            Log.i("DownloadWorker", "Waiting on service connection");
            synchronized (result)
            {
                try
                {
                    if (result.get() == null) {
                        result.wait();
                    }
                } catch ( InterruptedException e)
                {
                    result.compareAndSet(null, ListenableWorker.Result.retry());
                }
            }
        }

        Log.i("DownloadWorker", "Download complete, unbinding");

        // Unbinds only after a result is in hand, whether it is success, failure or a retry set on
        // interrupt.
        getApplicationContext().unbindService(connection);

        Log.i("DownloadWorker", "Worker complete: " + result.get());

        Context context = getApplicationContext();
        // The final notification is posted only for a success result, when completed is set and
        // notifications are permitted.
        if (completed &&
                result.get() instanceof ListenableWorker.Result.Success &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            // Uses the bytes and metadata from the last progress update that was stored.
            Notification notification = buildNotification(context, metadata, completed, startBytes, totalBytes);

            notificationManager.notify(1, notification);
        }
        return result.get();
    }

    @Override
    public ForegroundInfo getForegroundInfo() {
        Notification notification = buildNotification(getApplicationContext(), metadata, completed, startBytes, totalBytes);
        // Uses notification id 0 for the foreground, while doWork posts its final notification
        // under id 1.
        return new ForegroundInfo(0, notification);
    }

    public final void onProgress(DownloadProgress progress) {
        updateForeground(progress.metadata, progress.bytesDone, progress.bytesTotal, progress.completed);
    }

    public final void updateForeground(Metadata metadata, long bytesDone, long bytesTotal, boolean completed) {
        // Tries the foreground only while the app process is at least STARTED, or after an earlier
        // request has already succeeded.
        if (foregroundStarted || ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(
                Lifecycle.State.STARTED)) {
            if (metadata == null) {
                return;
            }

            this.metadata = metadata;
            startBytes = bytesDone;
            // A total of 0 becomes 1, so the progress bar always has a non-zero maximum.
            totalBytes = bytesTotal == 0 ? 1 : bytesTotal;
            this.completed = completed;

            try {
                // get() blocks until the request finishes. On any exception, foregroundStarted
                // stays false, so the next update checks the lifecycle again.
                setForegroundAsync(getForegroundInfo()).get();

                foregroundStarted = true;
            } catch (Exception e) {
                // ignore
            }
        } else {
            // Nothing is stored on this path, so the fields keep their previous values.
            SentryLogcatAdapter.d("DownloadWorker", "Not trying to go into foreground, not started");
        }
    }
}
