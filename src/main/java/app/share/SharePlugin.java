/*
 * Shares text, and optionally a copied file, from the attached activity through the Android
 * chooser. share reserves the pending reply on ShareResultHandler and queues shareContent.
 * shareContent copies the source into a fresh cache entry, attaches it through FileProvider and
 * posts the chooser start with request code 10, so ShareResultHandler can answer the reply when
 * the activity returns. Failures before the chooser fail the reply through postError.
 */
package app.share;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.webkit.MimeTypeMap;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.sentry.android.core.SentryLogcatAdapter;
import io.sentry.instrumentation.file.SentryFileInputStream;
import io.sentry.instrumentation.file.SentryFileOutputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import app.activity.ActivityAwareHandler;
import app.activity.ActivityResultHandler;

import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;

import landatro.platform.system.android.pigeon.Android;
import landatro.platform.system.android.pigeon.ShareHostApi;
import landatro.platform.system.android.share.ShareBroadcastReceiver;

public class SharePlugin extends ActivityAwareHandler implements Android.ShareHostApiHandler {
    /**
     * Any IOException, including a missing source raised while opening the streams, is rethrown
     * unwrapped through sneakyThrow.
     */
    public static void copyFile(File src, File dst) throws FileNotFoundException {
        try (FileInputStream in = SentryFileInputStream.Factory.create(new FileInputStream(src), src); FileOutputStream out = SentryFileOutputStream.Factory.create(new FileOutputStream(dst), dst)) {
            // Transfer bytes from in to out
            byte[] buffer = new byte[8096];
            int bytesRead;
            // read returns -1 at end of stream, which ends the loop; try-with-resources then
            // closes both streams.
            while ((bytesRead = in.read(buffer)) > 0) {
                out.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    public static void startShareChooser(Activity activity, ShareCompat.IntentBuilder builder, Android.ShareRequest request) {
        // From API 22 the chooser gets an IntentSender for a broadcast to ShareBroadcastReceiver,
        // so the picked target can be recorded; older versions start a plain chooser.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Intent sharingIntent = new Intent(activity, ShareBroadcastReceiver.class);
            sharingIntent.setAction("landatro.share.SHARE");
            int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
                    : PendingIntent.FLAG_UPDATE_CURRENT;
            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    activity, 0, sharingIntent, flags);
            Intent chooser = Intent.createChooser(builder.getIntent(), request.getChooserTitle(),
                    pendingIntent.getIntentSender());
            // Request code 10 is the value ShareResultHandler.matchesRequest accepts.
            activity.startActivityForResult(chooser, 10);
        } else {
            activity.startActivityForResult(
                    Intent.createChooser(builder.getIntent(), request.getChooserTitle()), 10);
        }
    }

    public static File createShareFile(File cacheDir, String fileName) {
        File tempDir = new File(cacheDir, "yv_share_provider");
        // Starts true only when the directory must be created; afterwards it holds the mkdirs
        // result, or the outcome of the last delete.
        boolean sharePathAvailable = !tempDir.exists();
        if (!tempDir.exists()) {
            sharePathAvailable = tempDir.mkdirs();
        } else {
            //Clear out the old files
            File[] files = tempDir.listFiles();
            // listFiles returns null when the path is not a readable directory; this turns that
            // case into a NullPointerException.
            Objects.requireNonNull(files);
            for (File childFile : files)
                sharePathAvailable = childFile.delete();
        }
        Log.d("Share", "Directory was created = " + sharePathAvailable);
        //Create a file inside that directory
        String baseName = fileName == null ? null : new File(fileName).getName();
        // The timestamp prefix keeps names distinct: fileName "/a/b/photo.png" at time 1000 gives
        // "1000_photo.png", and a null fileName gives "1000_null".
        return new File(tempDir, System.currentTimeMillis() + "_" + baseName);
    }

    @Override
    public void share(final Android.ShareRequest request, Android.ObjectReply reply) {
        ShareResultHandler resultHandler = (ShareResultHandler) getActivityResultListener();
        if (resultHandler == null) {
            reply.error(new Exception("No activity attached"));
            return;
        }
        // When start returns false, the request is dropped without answering the reply here.
        if (!resultHandler.start(reply)) return;
        queueRunnable(() -> {
            try {
                shareContent(request);
            } catch (Exception e) {
                // Errors from the queued step go back through the handler so that the pending
                // reply fails.
                resultHandler.postError(e);
            }
        });
    }

    @Override
    public ActivityResultHandler createActivityResultListener() {
        return new ShareResultHandler(getHandler());
    }

    public final void shareContent(Android.ShareRequest request) throws FileNotFoundException {
        Activity activity = getActivity();
        if (activity == null) throw new IllegalStateException("No activity attached");

        ShareCompat.IntentBuilder builder = new ShareCompat.IntentBuilder(activity);
        builder.setText(request.getText());
        builder.setSubject(request.getSubject());
        // Plain text is the default type; attachFileToShare replaces it once a file URI is
        // obtained.
        builder.setType("text/plain");

        Android.ShareTarget target = request.getTarget();
        // The target's package name is read as the source file path, and its name becomes the
        // shared file's name.
        if (target != null && target.getPackageName() != null) {
            File shareFile = createShareFile(activity.getCacheDir(), target.getName());
            File src = new File(target.getPackageName());
            copyFile(src, shareFile);
            attachFileToShare(activity, builder, shareFile, target.getActivityName());
        }

        postRunnable(() -> startShareChooser(activity, builder, request));
    }

    public void attachFileToShare(
            Activity activity,
            ShareCompat.IntentBuilder builder,
            File shareFile,
            String activityName) {
        try {
            // The FileProvider authority comes from the "sharing.authority" metadata of the
            // application; if that lookup throws, the exception is caught below and the share goes
            // out without a stream.
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("sharing.authority"), shareFile);

            if (activityName != null) {
                builder.setType(activityName);
            } else {
                builder.setType("image/*");

                int pos = shareFile.getName().lastIndexOf('.');
                if (pos >= 0) {
                    String extension = shareFile.getName().substring(pos + 1);
                    MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                    String type = mimeTypeMap.getMimeTypeFromExtension(extension);
                    if (type != null) {
                        builder.setType(type);
                    }
                }
            }

            builder.setStream(uri);
        } catch (Exception e) {
            SentryLogcatAdapter.e("Share", "failed to share file", e);
        }
    }

    @Override
    public void initialize(FlutterPlugin.FlutterPluginBinding binding, ExecutorService executor, Handler handler) {
        super.initialize(binding, executor, handler);
        ShareHostApi.setUp(binding.getBinaryMessenger(), this);
    }

    @Override
    public void release(FlutterPlugin.FlutterPluginBinding binding) {
        ShareHostApi.setUp(binding.getBinaryMessenger(), null);
        super.release(binding);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast throws a checked exception without declaring it. The method never
        // returns normally; its RuntimeException return type only lets callers write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }
}
