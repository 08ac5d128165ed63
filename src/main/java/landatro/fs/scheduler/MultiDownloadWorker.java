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

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import b7.d_2;
import b7.g_2;

import app.download.DownloadProgress;
import app.download.MultiDownloadConnection;

import app.files.LayoutIds;
import app.files.StringIds;

import io.sentry.android.core.c2_2;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import l2.f_2;

import w.k_2;
import w.n_2;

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

    public boolean foreground = false;

    public boolean failed = false;

    public String jobName;

    public boolean foregroundStarted = false;

    public MultiDownloadWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public g_2 c() {
        return d_2.c(r());
    }

    /**
     * Like the single-item version, plus a failed state. At most one action branch applies: failed
     * or foreground gives a view intent on notificationActionPath, and neither gives a delete
     * request to FileServicesService for the checksum. Each branch needs both action keys and a
     * non-empty path.
     */
    public static Notification buildNotification(Context context, Metadata metadata, boolean foreground,
                                                 boolean failed, long bytes, long total) {
        String content = metadata == null ? "" : metadata.checksum;
        String title = foreground ? context.getString(StringIds.fileServicesNotificationTitle, content) :
                context.getString(StringIds.fileServicesNotificationMessage, content);

        if (failed) {
            // Replaces both localized titles whenever failed is set.
            title = "Error Downloading " + content;
        }

        k_2.e_2 builder = new k_2.e_2(context, "landatro.downloads")
                .n(title)
                .J(title)
                .h(Notification.CATEGORY_PROGRESS)
                .F(LayoutIds.fileServicesNotification)
                .C((int)total, (int)bytes, false)
                .E(true) //Ongoing
                .f(true); //Hide when clicked

        if(!foreground) {
            builder.r(1);
        }

        if(!foreground && failed && metadata != null && metadata.properties != null &&
                metadata.properties.containsKey("notificationActionPath")
                && metadata.properties.containsKey("notificationActionLabel") &&
                !"".equals(metadata.properties.get("notificationActionPath"))) {
            int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT :
                    PendingIntent.FLAG_CANCEL_CURRENT;

            Uri uri = Uri.parse((String) metadata.properties.get("notificationActionPath"));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            intent.setPackage("landatro.bible.app.MainActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            builder.s(PendingIntent.getActivity(context, 0, intent, flags), true);
        }

        if (!foreground && !failed && metadata != null && metadata.properties != null &&
                metadata.properties.containsKey("notificationActionPath") &&
                metadata.properties.containsKey("notificationActionLabel") &&
                !"".equals(metadata.properties.get("notificationActionPath"))) {
            int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT :
                    PendingIntent.FLAG_CANCEL_CURRENT;

            Bundle extras = new Bundle();

            // The service receives the checksum under delete.content, with ACTION_DELETE as the
            // action.
            extras.putString("delete.content", metadata.checksum);

            Intent intent = new Intent(context, FileServicesService.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_DELETE);
            intent.setPackage(context.getPackageName());
            intent.putExtras(extras);

            PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, flags);
            k_2.a_2 action = new k_2.a_2(0,
                    (CharSequence) metadata.properties.get("notificationActionLabel"), pendingIntent);

            builder.b(action);
            builder.l(pendingIntent); //Set intent when on click
        }

        if (foreground && metadata != null && metadata.properties != null &&
                metadata.properties.containsKey("notificationActionPath")
                && metadata.properties.containsKey("notificationActionLabel") &&
                !"".equals(metadata.properties.get("notificationActionPath"))){
            int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT :
                    PendingIntent.FLAG_CANCEL_CURRENT;

            Uri uri = Uri.parse((String) metadata.properties.get("notificationActionPath"));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            intent.setPackage("landatro.bible.app.MainActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            builder.s(PendingIntent.getActivity(context, 0, intent, flags), true);
        }
        return builder.c();
    }

    @Override
    public androidx.work.c_2.a_2 q() {
        Log.i("MultiDownloadWorker", "Download beginning");

        // Nothing is accumulated yet, so this may go foreground with empty title content and a 0/1
        // bar.
        updateForeground(null, 0, 0, false, false);

        AtomicReference<androidx.work.c_2.a_2> result = new AtomicReference<>();
        String jobName = f().j("jobName");
        String[] mids = f().k("mid");
        // A missing or empty mid list ends the work at once, without binding the service.
        if(mids == null || mids.length == 0) {
            return androidx.work.c_2.a_2.a();
        }
        // Stored for accumulateProgress, which writes it into each event's metadata path.
        this.jobName = jobName;
        boolean force = f().h("force", false);
        // Holds the latest event for each content type; it is used only from the progress
        // callback.
        HashMap<String, DownloadProgress> progressHashMap = new HashMap<>();
        MultiDownloadConnection connection = new MultiDownloadConnection(jobName, mids, force, result,
                (progress) -> {
                    onProgress(progressHashMap, progress);
                });
        Intent intent = new Intent(a(), FileServicesService.class);

        a().bindService(intent, connection, Context.BIND_AUTO_CREATE);

        // Same wait as in DownloadWorker: only a non-null result ends it, and interrupts are
        // ignored.
        while(result.get() == null) {
            Log.i("MultiDownloadWorker", "Waiting on service connection");

            synchronized (result)
            {
                try
                {
                    result.wait();
                }
                catch ( InterruptedException e)
                {
                    // ignore
                }
            }
        }

        Log.i("MultiDownloadWorker", "Download complete, unbinding");

        a().unbindService(connection);

        Log.i("MultiDownloadWorker", "Worker complete: " + result.get());
        Context context = a();

        if (x.a_2.a(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            n_2 notificationManager = n_2.e(context);
            // Posted only for a c_3 result after at least one progress event. It shows the
            // foreground title and a full 1/1 bar whatever the foreground field holds.
            if (metadata != null && result.get() instanceof androidx.work.c_2.a_2.c_3) {
                Notification notification = buildNotification(context, metadata, true, false, 1, 1);

                notificationManager.g(1, notification);
            }
        }


        return result.get();
    }

    @Override
    public f_2 r() {
        Notification notification = buildNotification(a(), metadata, foreground, failed, bytesDone, bytesTotal);
        return new f_2(0, notification);
    }

    public final void onProgress(HashMap<String, DownloadProgress> progressHashMap,
                                 DownloadProgress progress) {
        accumulateProgress(progressHashMap, progress);
    }

    public final void updateForeground(Metadata metadata, long bytesDone, long bytesTotal, boolean cancelled,
                                       boolean failed) {
        if (foregroundStarted || ProcessLifecycleOwner.l().getLifecycle().b().h(
                Lifecycle.State.STARTED)) {
            this.bytesDone = bytesDone;
            // A zero total becomes 1 in the field itself, so later deltas add onto 1. For example,
            // a total of 0 followed by an item total growing by 500 gives 501.
            this.bytesTotal = bytesTotal == 0 ? 1 : bytesTotal;

            try {
                // On failure foregroundStarted stays false, so the next event repeats the
                // lifecycle check.
                m(r()).get();

                foregroundStarted = true;
            } catch (Exception e) {
                Log.d("Getting multi download", "updateForegroundInfo: " + e);
            }
        } else {
            c2_2.d("DownloadWorker", "Not trying to go into foreground, not started");
        }
    }

    /**
     * The first event of a content type only seeds the map, so its bytes never reach the totals.
     * For example, A at 100/1000 and then at 400/1000 adds 300 to bytesDone and 0 to bytesTotal.
     */
    public final void accumulateProgress(HashMap<String, DownloadProgress> progressHashMap,
                                         DownloadProgress progress) {
        metadata = progress.metadata;
        // This changes the metadata object carried by the event itself.
        metadata.path = jobName;

        failed = progress.failed;

        // Only the change since the previous event of the same item is added to the totals
        if (progressHashMap.containsKey(metadata.contentType)) {
            DownloadProgress old = progressHashMap.get(progress.metadata.contentType);
            long bytesDoneDelta = progress.bytesDone - old.bytesDone;
            long bytesTotalDelta = progress.bytesTotal - old.bytesTotal;

            bytesDone += bytesDoneDelta;
            bytesTotal += bytesTotalDelta;
        }

        // Replacing the entry makes the next delta relative to this event.
        progressHashMap.put(progress.metadata.contentType, progress);

        updateForeground(metadata, bytesDone, bytesTotal, foreground, failed);
    }
}
