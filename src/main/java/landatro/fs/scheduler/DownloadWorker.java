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

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import b7.d_2;
import b7.g_2;

import app.download.DownloadProgress;
import app.download.SingleDownloadConnection;

import app.files.LayoutIds;
import app.files.StringIds;

import io.sentry.android.core.c2_2;

import java.util.concurrent.atomic.AtomicReference;

import l2.f_2;

import w.k_2;
import w.n_2;

import landatro.fs.core.Metadata;
import landatro.fs.services.FileServicesService;

/**
 * Worker to download media through {@link FileServicesService}. Does not support batched downloads. Goes
 * into the foreground while the download runs.
 */
public class DownloadWorker extends Worker {
    public Metadata metadata;

    public long startBytes;

    public long totalBytes;

    public boolean foreground;

    public boolean foregroundStarted = false;

    public DownloadWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    /**
     * Supplies the same foreground info that r() builds from the stored fields.
     */
    @Override
    public g_2 c() {
        return d_2.c(r());
    }

    /**
     * With null metadata the text uses an empty string. The tap action is added only when
     * foreground is set and both action keys exist with a non-empty path.
     */
    public static Notification buildNotification(Context context, Metadata metadata, boolean foreground, long bytes,
                                                 long total) {
        String content = metadata == null ? "" : metadata.checksum;
        String title = foreground ? context.getString(StringIds.fileServicesNotificationTitle, content) :
                context.getString(StringIds.fileServicesNotificationMessage, content);

        k_2.e_2 builder = new k_2.e_2(context, "landatro.downloads")
                .n(title)
                .J(title)
                .h(Notification.CATEGORY_PROGRESS)
                .F(LayoutIds.fileServicesNotification)
                .C((int)total, (int)bytes, false);
        if(!foreground) {
            builder.r(1);
        }

        if (foreground && metadata != null && metadata.properties != null &&
                metadata.properties.containsKey("notificationActionPath")
                && metadata.properties.containsKey("notificationActionLabel") &&
                !"".equals(metadata.properties.get("notificationActionPath"))){
            // FLAG_IMMUTABLE exists only from API 23, so older releases get CANCEL_CURRENT alone,
            // which replaces any earlier pending intent with request code 0.
            int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT :
                    PendingIntent.FLAG_CANCEL_CURRENT;

            Uri uri = Uri.parse((String) metadata.properties.get("notificationActionPath"));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            // Limits the view intent to this app's own activities.
            intent.setPackage(context.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, flags);
            k_2.a_2 action = new k_2.a_2(0,
                    (CharSequence) metadata.properties.get("notificationActionLabel"), pendingIntent);

            builder.b(action);
            builder.f(true); //Hide on click
            builder.l(pendingIntent); //Set intent when on click
        }
        return builder.c();
    }

    @Override
    public androidx.work.c_2.a_2 q() {
        Log.i("DownloadWorker", "Download beginning");

        // Metadata is null here, so this only runs the lifecycle check and never goes to the
        // foreground.
        updateForeground(null, 0, 0,  false);

        AtomicReference<androidx.work.c_2.a_2> result = new AtomicReference<>();

        String mid = f().j("mid");
        boolean force = f().h("force", false);
        SingleDownloadConnection connection = new SingleDownloadConnection(mid, force, result, this::onProgress);
        Intent intent = new Intent(a(), FileServicesService.class);

        a().bindService(intent, connection, Context.BIND_AUTO_CREATE);

        // Blocks the worker thread until the connection stores a result. Interrupts are ignored
        // and the check repeats after each wake, so only a non-null result ends the wait, and only
        // a notify on result wakes it.
        while(result.get() == null) {
            Log.i("DownloadWorker", "Waiting on service connection");
            synchronized (result)
            {
                try
                {
                    result.wait();
                } catch ( InterruptedException e)
                {
                    // ignore
                }
            }
        }

        Log.i("DownloadWorker", "Download complete, unbinding");

        // Unbinding only after the result is set keeps the service bound for the whole download.
        a().unbindService(connection);

        Log.i("DownloadWorker", "Worker complete: " + result.get());

        Context context = a();
        // The final notification is posted only for a c_3 result, when foreground is set and
        // notifications are permitted.
        if (foreground &&
                result.get() instanceof androidx.work.c_2.a_2.c_3 &&
                x.a_2.a(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            n_2 notificationManager = n_2.e(context);
            Notification notification = buildNotification(context, metadata, foreground, startBytes, totalBytes);

            notificationManager.g(1, notification);
        }
        return result.get();
    }

    @Override
    public f_2 r() {
        Notification notification = buildNotification(a(), metadata, foreground, startBytes, totalBytes);
        return new f_2(0, notification);
    }

    public final void onProgress(DownloadProgress progress) {
        updateForeground(progress.metadata, progress.bytesDone, progress.bytesTotal, progress.cancelled);
    }

    public final void updateForeground(Metadata metadata, long bytesDone, long bytesTotal, boolean cancelled) {
        // Going foreground is tried only while the process is at least STARTED, or once it has
        // already succeeded; after that, later updates skip the check.
        if (foregroundStarted || ProcessLifecycleOwner.l().getLifecycle().b().h(
                Lifecycle.State.STARTED)) {
            if (metadata == null) {
                return;
            }

            this.metadata = metadata;
            startBytes = bytesDone;
            // A zero total is stored as 1, so the progress maximum is never zero.
            totalBytes = bytesTotal == 0 ? 1 : bytesTotal;
            foreground = cancelled;

            try {
                // Blocks until the foreground info is applied. On failure foregroundStarted stays
                // false, so the next event repeats the lifecycle check.
                m(r()).get();

                foregroundStarted = true;
            } catch (Exception e) {
                // ignore
            }
        } else {
            c2_2.d("DownloadWorker", "Not trying to go into foreground, not started");
        }
    }
}
