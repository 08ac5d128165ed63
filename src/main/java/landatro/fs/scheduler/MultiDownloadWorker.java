package landatro.fs.scheduler;

import android.Manifest;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.concurrent.futures.CallbackToFutureAdapter;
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
import app.download.MultiDownloadConnection;

import app.files.LayoutIds;
import app.files.StringIds;

import com.google.common.util.concurrent.ListenableFuture;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import landatro.fs.core.Metadata;
import landatro.fs.services.FileServicesService;

/**
 * Worker to download media through {@link FileServicesService}. Does support batched downloads. Goes
 * into the foreground while the download runs.
 */
public class MultiDownloadWorker extends Worker {
    public long bytesDone;

    public long bytesTotal;

    public Metadata metadata;

    public boolean completed = false;

    public boolean failed = false;

    public String jobName;

    public boolean foregroundStarted = false;

    public MultiDownloadWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ListenableFuture<ForegroundInfo> getForegroundInfoAsync() {
        return CallbackToFutureAdapter.getFuture(completer -> completer.set(getForegroundInfo()));
    }

    /**
     * Like the single-item version, plus a failed state. At most one action branch applies: failed
     * or completed gives a view intent on notificationActionPath, and neither gives a delete
     * request to FileServicesService for the name. Each branch needs both action keys and a
     * non-empty path.
     */
    public static Notification buildNotification(Context context, Metadata metadata, boolean completed,
                                                 boolean failed, long bytes, long total) {
        DownloadWorker.createChannel(context);
        String content = metadata == null ? "" : metadata.name;
        String title = completed ? context.getString(StringIds.fileServicesNotificationTitle, content) :
                context.getString(StringIds.fileServicesNotificationMessage, content);

        if (failed) {
            // Replaces both localized titles whenever failed is set.
            title = "Error Downloading " + content;
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "landatro.downloads")
                .setContentTitle(title)
                .setTicker(title)
                .setCategory(Notification.CATEGORY_PROGRESS)
                .setSmallIcon(LayoutIds.layoutId)
                .setProgress((int)total, (int)bytes, false)
                .setOngoing(true) //Ongoing
                .setAutoCancel(true); //Hide when clicked

        if(!completed) {
            builder.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE);
        }

        if(!completed && failed && metadata != null && metadata.properties != null &&
                metadata.properties.containsKey("notificationActionPath")
                && metadata.properties.containsKey("notificationActionLabel") &&
                !"".equals(metadata.properties.get("notificationActionPath"))) {
            int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT :
                    PendingIntent.FLAG_CANCEL_CURRENT;

            Uri uri = Uri.parse((String) metadata.properties.get("notificationActionPath"));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            intent.setPackage(context.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            builder.setFullScreenIntent(PendingIntent.getActivity(context, 0, intent, flags), true);
        }

        if (!completed && !failed && metadata != null && metadata.properties != null &&
                metadata.properties.containsKey("notificationActionPath") &&
                metadata.properties.containsKey("notificationActionLabel") &&
                !"".equals(metadata.properties.get("notificationActionPath"))) {
            int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT :
                    PendingIntent.FLAG_CANCEL_CURRENT;

            Bundle extras = new Bundle();

            // The service receives the name under delete.content, with ACTION_DELETE as the
            // action.
            extras.putString("delete.content", metadata.name);

            Intent intent = new Intent(context, FileServicesService.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_DELETE);
            intent.setPackage(context.getPackageName());
            intent.putExtras(extras);

            PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, flags);
            NotificationCompat.Action action = new NotificationCompat.Action(0,
                    (CharSequence) metadata.properties.get("notificationActionLabel"), pendingIntent);

            builder.addAction(action);
            builder.setContentIntent(pendingIntent); //Set intent when on click
        }

        if (completed && metadata != null && metadata.properties != null &&
                metadata.properties.containsKey("notificationActionPath")
                && metadata.properties.containsKey("notificationActionLabel") &&
                !"".equals(metadata.properties.get("notificationActionPath"))){
            int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT :
                    PendingIntent.FLAG_CANCEL_CURRENT;

            Uri uri = Uri.parse((String) metadata.properties.get("notificationActionPath"));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            intent.setPackage(context.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            builder.setFullScreenIntent(PendingIntent.getActivity(context, 0, intent, flags), true);
        }
        return builder.build();
    }

    @Override
    public ListenableWorker.Result doWork() {
        Log.i("MultiDownloadWorker", "Download beginning");

        // Nothing is accumulated yet, so this may go foreground with empty title content and a 0/1
        // bar.
        updateForeground(null, 0, 0, false, false);

        AtomicReference<ListenableWorker.Result> result = new AtomicReference<>();
        String jobName = getInputData().getString("jobName");
        String[] mids = getInputData().getStringArray("mid");
        // A missing or empty mid list ends the work at once, without binding the service.
        if(mids == null || mids.length == 0) {
            return ListenableWorker.Result.failure();
        }
        // Stored for accumulateProgress, which writes it into each event's metadata path.
        this.jobName = jobName;
        boolean force = getInputData().getBoolean("force", false);
        // Holds the latest event for each item, keyed by its content type and id; it is used only
        // from the progress callback.
        HashMap<String, DownloadProgress> progressHashMap = new HashMap<>();
        MultiDownloadConnection connection = new MultiDownloadConnection(jobName, mids, force, result,
                (progress) -> {
                    onProgress(progressHashMap, progress);
                });
        Intent intent = new Intent(getApplicationContext(), FileServicesService.class);

        getApplicationContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);

        // Same wait as in DownloadWorker: a non-null result ends it, and an interrupt ends it with
        // retry().
        while(result.get() == null) {
            Log.i("MultiDownloadWorker", "Waiting on service connection");

            synchronized (result)
            {
                try
                {
                    if (result.get() == null) {
                        result.wait();
                    }
                }
                catch ( InterruptedException e)
                {
                    result.compareAndSet(null, ListenableWorker.Result.retry());
                }
            }
        }

        Log.i("MultiDownloadWorker", "Download complete, unbinding");

        getApplicationContext().unbindService(connection);

        Log.i("MultiDownloadWorker", "Worker complete: " + result.get());
        Context context = getApplicationContext();

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            // Posted only for a success result after at least one progress event. It shows the
            // completed title and a full 1/1 bar whatever the completed field holds.
            if (metadata != null && result.get() instanceof ListenableWorker.Result.Success) {
                Notification notification = buildNotification(context, metadata, true, false, 1, 1);

                notificationManager.notify(1, notification);
            }
        }


        return result.get();
    }

    @Override
    public ForegroundInfo getForegroundInfo() {
        Notification notification = buildNotification(getApplicationContext(), metadata, completed, failed, bytesDone, bytesTotal);
        return new ForegroundInfo(0, notification);
    }

    public final void onProgress(HashMap<String, DownloadProgress> progressHashMap,
                                 DownloadProgress progress) {
        accumulateProgress(progressHashMap, progress);
    }

    public final void updateForeground(Metadata metadata, long bytesDone, long bytesTotal, boolean completed,
                                       boolean failed) {
        if (foregroundStarted || ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(
                Lifecycle.State.STARTED)) {
            this.bytesDone = bytesDone;
            // A zero total becomes 1 in the field itself, so later deltas add onto 1. For example,
            // a total of 0 followed by an item total growing by 500 gives 501.
            this.bytesTotal = bytesTotal == 0 ? 1 : bytesTotal;

            try {
                // On failure foregroundStarted stays false, so the next event repeats the
                // lifecycle check.
                setForegroundAsync(getForegroundInfo()).get();

                foregroundStarted = true;
            } catch (Exception e) {
                Log.d("Getting multi download", "updateForegroundInfo: " + e);
            }
        } else {
            SentryLogcatAdapter.d("DownloadWorker", "Not trying to go into foreground, not started");
        }
    }

    /**
     * The first event of an item only seeds the map, so its bytes never reach the totals; the
     * connection's first event of each item is 0/0. For example, A at 100/1000 and then at
     * 400/1000 adds 300 to bytesDone and 0 to bytesTotal.
     */
    public final void accumulateProgress(HashMap<String, DownloadProgress> progressHashMap,
                                         DownloadProgress progress) {
        metadata = progress.metadata;
        // This changes the metadata object carried by the event itself.
        metadata.path = jobName;

        failed = progress.failed;
        // The content type and id pair names one item; path was just overwritten with the job name.
        String key = metadata.contentType + "." + metadata.contentId;

        // Only the change since the previous event of the same item is added to the totals
        if (progressHashMap.containsKey(key)) {
            DownloadProgress old = progressHashMap.get(key);
            long bytesDoneDelta = progress.bytesDone - old.bytesDone;
            long bytesTotalDelta = progress.bytesTotal - old.bytesTotal;

            bytesDone += bytesDoneDelta;
            bytesTotal += bytesTotalDelta;
        }

        // Replacing the entry makes the next delta relative to this event.
        progressHashMap.put(key, progress);

        updateForeground(metadata, bytesDone, bytesTotal, completed, failed);
    }
}
