/*
 * Bridges Flutter platform calls to a bound metadata service. Each handler hands its work to the
 * HostApi helpers, which call a method here that gets the service proxy through getServiceProxy
 * and converts the answer to pigeon types. The proxy comes from a future that bindService creates
 * lazily and that FileServiceConnection completes on connect and clears on disconnect.
 * Asynchronous service results return through the callback factories near the end, which post the
 * reply to the handler. The activeWork set, shared with FileServiceConnection and
 * ProgressForwarder, records which content keys are in progress, and the image helpers re-encode
 * files as JPEG or copy them into MediaStore.
 */
package fileservices;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.activity.HostApi;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.sentry.android.core.SentryLogcatAdapter;
import io.sentry.instrumentation.file.SentryFileOutputStream;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import fs.service.FileDeleter;
import fs.service.MetadataService;

import workmanager.notify.EventDispatcher;

import landatro.fs.core.Metadata;
import landatro.fs.core.MetadataFile;
import landatro.fs.core.MetadataRequest;
import landatro.fs.core.VerifyRequest;
import landatro.fs.services.FileServicesService;
import landatro.platform.system.android.pigeon.Android;
import landatro.platform.system.android.pigeon.FileServicesHostApi;

public class FileServicesHost extends HostApi implements Android.FileServicesHostApiHandler {
    /**
     * Optional step applied to the decoded bitmap before it is re-encoded; cropImageToJpeg
     * supplies a crop, and compressImageToJpeg passes null to keep the image as it is.
     */
    public interface BitmapTransform {
        Bitmap apply(Bitmap source);
    }

    /**
     * Keys have the form "contentType.contentId". Entries are added when the service connects or
     * reports a start, and removed on completion or failure; isDownloadActive reads them.
     */
    public final Set<String> activeWork = new HashSet<>();
    /**
     * Set by bindFileService and cleared by onServiceDisconnected, or by disconnectService after a
     * successful unbind; disconnectService does nothing while it is null.
     */
    public ServiceConnection connection;
    /**
     * Completes with the MetadataService stub; while it is null, getServiceProxy calls bindService
     * first.
     */
    public Future connectionFuture;
    /**
     * Id returned when the global progress listener was registered. disconnectService passes it to
     * removeGlobalProgressListener.
     */
    public String listenerId;

    @Override
    public void getFileByContentId(String arg1, String arg2, Android.ObjectResult result) {
        executeCall(() -> getMetadataFile(arg1, arg2), result);
    }

    @Override
    public void addImageToMediaStore(String id, Android.ObjectResult result) {
        executeCall(() -> saveImageToMediaStore(id), result);
    }

    @Override
    public void addMetadataRequest(Android.PlatformDownloadTask task, Android.ObjectReply reply) {
        // A scheduled request may not carry a primary or fallback job; for example, schedule true
        // with only a fallback job is answered with an error and nothing is queued.
        if (task.getSchedule() && (task.getPrimaryJob() != null || task.getFallbackJob() != null)) {
            postRunnable(() -> reply.error(new Exception("Scheduled metadata cannot have a completion work")));
            return;
        }

        // The context is read here, before queueing, and handed to addMetadata for building the
        // WorkManager requests.
        Context context = getContext();
        queueRunnable(() -> addMetadata(task, reply, context));
    }

    @Override
    public void startDownload(String id, Android.VoidReply reply) {
        queueRunnable(() -> subscribeDownload(id, reply));
    }

    @Override
    public void compressImageToJpeg(String id, Long quality, Android.VoidReply reply) {
        // Quality is narrowed with intValue and no transform is given, so the whole file is
        // re-encoded in place.
        saveCompressedImage(id, quality.intValue(), reply, null);
    }

    @Override
    public void verify(String id, List versionIds, Boolean force, Android.ObjectReply reply) {
        queueRunnable(() -> verifyMetadata(id, force, versionIds, reply));
    }

    @Override
    public void newId(Android.ObjectReply reply) {
        executeCallReply(this::fetchNewId, reply);
    }

    @Override
    public void addMetadata(String id, String language, String version, String version1,
                             String checksum, String kind, Map metadata,
                             Boolean schedule, Boolean useSystemJobScheduler,
                             Android.PlatformJob primaryWorkId,
                             Android.PlatformJob completionWorkId, Android.ObjectReply reply) {
        // Parameters map onto the task as they stand: id becomes the content type, language the
        // content id, version the name and version1 the URL. Each call gets a fresh random UUID as
        // task id. A null checksum becomes an empty string, a null kind becomes "default", and the
        // network is always required.
        addMetadataRequest(new Android.PlatformDownloadTask.PlatformDownloadTaskBuilder()
                .withId(UUID.randomUUID().toString())
                .withContentType(id)
                .withContentId(language)
                .withName(version)
                .withUrl(version1)
                .withChecksum(checksum == null ? "" : checksum)
                .withCategory(kind == null ? "default" : kind)
                .withAttributes(metadata)
                .withSchedule(schedule)
                .withExpedited(useSystemJobScheduler)
                .withRequiresNetwork(true)
                .withPrimaryJob(primaryWorkId)
                .withFallbackJob(completionWorkId)
                .build(), reply);
    }

    @Override
    public void getMetadataById(String id, Android.ObjectResult result) {
        executeCall(() -> getMetadataInfoById(id), result);
    }

    @Override
    public void isVerified(String id, Android.ObjectReply reply) {
        executeCallReply(() -> isDownloaded(id), reply);
    }

    @Override
    public void getLocalFileDirectory(String id, Android.ObjectResult result) {
        executeCall(() -> getMetadataUri(id), result);
    }

    @Override
    public void isContentIdActive(String id, String moniker, Android.ObjectReply reply) {
        executeCallReply(() -> isDownloadActive(id, moniker), reply);
    }

    // Binds lazily and waits up to 30 seconds for the service connection.
    public final MetadataService getServiceProxy() {
        try {
            if (connectionFuture == null) {
                bindService();
            }
            // Blocks the calling thread until FileServiceConnection completes the future; a
            // timeout, an interruption or a failed future is rethrown wrapped in a
            // RuntimeException.
            return (MetadataService) connectionFuture.get(30, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Copies the image at the given file path into the shared Images collection as a new JPEG and
     * returns the content URI of the inserted row as a string.
     */
    public final String saveImageToMediaStore(String path) throws IOException {
        Context context = getContext();
        ContentResolver resolver = context.getContentResolver();
        // From Android 10 (Q) the primary external volume is addressed by name; earlier versions
        // use the legacy external content URI.
        Uri collection = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        // The name has the form IMG_yyyyMMdd_HHmmss.jpg, formatted in the device's default locale.
        String displayName = "IMG_" + timestamp + ".jpg";
        Bitmap bitmap = BitmapFactory.decodeFile(path);

        ContentValues values = new ContentValues();
        // DATE_ADDED is stored in seconds while DATE_TAKEN is stored in milliseconds, as
        // MediaStore defines these columns.
        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.WIDTH, bitmap.getWidth());
        values.put(MediaStore.MediaColumns.HEIGHT, bitmap.getHeight());

        Uri imageUri = null;
        OutputStream stream = null;
        try {
            imageUri = resolver.insert(collection, values);
            if (imageUri != null) {
                stream = resolver.openOutputStream(imageUri);
                if (stream != null) {
                    // The image is re-encoded at a fixed quality of 90, whatever the source
                    // format.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                    stream.flush();
                }
            }
        } finally {
            // The stream is closed even when compressing or flushing throws; in that case the
            // inserted row is left in place.
            if (stream != null) {
                stream.close();
            }
        }

        // A null insert result becomes an exception only after the finally block, since no stream
        // was opened in that case.
        if (imageUri == null) {
            throw new RuntimeException("could not resolve media path for adding image to media store");
        }

        return imageUri.toString();
    }

    @Override
    public void clearErrored(String id, String moniker, Android.VoidReply reply) {
        executeVoidCall(() -> removeMetadata(id, moniker), reply);
    }

    /**
     * Builds a MetadataRequest from the task and sends it to the service. Tasks with a primary or
     * fallback job go through MetadataRequestCallback, which enqueues the WorkManager chain before
     * replying. Tasks without jobs reply with the service's value and emit a START event right
     * away.
     */
    public final void addMetadata(Android.PlatformDownloadTask task, Android.ObjectReply reply, Context context) {
        try {
            MetadataService service = getServiceProxy();
            MetadataRequest request = new MetadataRequest();
            // The task id doubles as the request path, which MetadataRequestCallback later returns
            // as the reply value.
            request.path = task.getId();
            request.contentType = task.getContentType();
            request.contentId = task.getContentId();
            request.name = task.getName();
            request.url = task.getUrl();
            request.checksum = task.getChecksum();
            request.category = task.getCategory();
            request.properties = task.getAttributes();
            request.schedule = task.getSchedule();
            request.remote = !task.getUrl().startsWith("resource://");
            request.expedited = task.getExpedited();

            if (task.getPrimaryJob() != null || task.getFallbackJob() != null) {
                service.requestMetadata(request, task.getExpedited(), new MetadataRequestCallback(
                        this, reply, task, context, request));
            } else {
                service.requestMetadata(request, request.expedited, createMetadataCallback(getHandler(), reply));
                // The event reports current 0, max 1 and complete false. It is keyed by the task
                // id and targets the content type and id, like the event MetadataRequestCallback
                // posts after enqueueing.
                Android.WorkEvent startEvent = new Android.WorkEvent.WorkEventBuilder()
                        .setId(task.getId())
                        .setType(Android.WorkEventType.START)
                        .setTarget(new Android.WorkEventTarget.WorkEventTargetBuilder()
                                .setId(task.getContentId())
                                .setType(task.getContentType())
                                .build())
                        .setProgress(new Android.ProgressInfo.ProgressInfoBuilder()
                                .setCurrent(0L)
                                .setComplete(false)
                                .setMax(1L)
                                .build())
                        .build();
                EventDispatcher.postEvent(getHandler(), startEvent);
            }
        } catch (Exception e) {
            SentryLogcatAdapter.e("FileServices", "Error adding metadata #2", e);
            postRunnable(() -> reply.error(e));
        }
    }

    /**
     * The file is looked up by id and moniker. A missing file is a no-op; otherwise its entry is
     * removed by path. Null is returned in both cases.
     */
    public final Object removeMetadata(String id, String moniker) {
        MetadataService service = getServiceProxy();
        MetadataFile file = service.getFile(id, moniker);
        if (file == null) {
            return null;
        }
        service.removeEntry(file.path);
        return null;
    }

    public final Object releaseFile(String id) {
        getServiceProxy().unwatch(id);
        return null;
    }

    /**
     * Creates the connection that will complete the future and starts the bind with
     * BIND_AUTO_CREATE, which creates the service if it is not running. The returned string is
     * only the debug label CallbackToFutureAdapter attaches to the future.
     */
    public final Object bindFileService(Context context, CallbackToFutureAdapter.Completer completer) {
        Intent intent = new Intent(context, FileServicesService.class);
        connection = new FileServiceConnection(this, completer);
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        return "get connection";
    }

    @Override
    public void release(FlutterPlugin.FlutterPluginBinding binding) {
        // Passing null unregisters this handler from the messenger before the unbind is queued.
        FileServicesHostApi.setUp(binding.getBinaryMessenger(), null);
        unbindService(null);
        super.release(binding);
    }

    @Override
    public void clearReady(String id, Android.VoidReply reply) {
        executeVoidCall(() -> releaseFile(id), reply);
    }

    @Override
    public void getLocalFiles(String id, Android.ObjectReply reply) {
        executeCallReply(() -> getDownloadUris(id), reply);
    }

    /**
     * Errors thrown while binding are reported here; a failed deletion comes back through the void
     * callback.
     */
    public final void deleteMetadata(String id, Android.VoidReply reply) {
        try {
            MetadataService service = getServiceProxy();
            service.delete(id, createVoidCallback(getHandler(), reply));
        } catch (Exception e) {
            SentryLogcatAdapter.e("FileServices", "Error deleting metadata", e);
            postRunnable(() -> reply.error(e));
        }
    }

    /**
     * Runs as the task queued by unbindService. Removing the listener and unbinding are tried
     * separately, so a failure in the first still lets the second run. Removing the listener goes
     * through getServiceProxy and can wait up to 30 seconds. The connection is cleared only when
     * the unbind succeeds, and the callback runs in every case, even with no connection.
     */
    public final void disconnectService(Context context, Runnable callback) {
        if (connection != null) {
            try {
                getServiceProxy().removeGlobalProgressListener(listenerId);
            } catch (Exception e) {
                SentryLogcatAdapter.e("FSHostAPI", "Failed to remove global listener", e);
            }

            try {
                context.unbindService(connection);
                connection = null;
            } catch (Exception e) {
                SentryLogcatAdapter.e("FSHostAPI", "Failed to disconnect", e);
            }
        }

        if (callback != null) {
            callback.run();
        }
    }

    @Override
    public void delete(String id, Android.VoidReply reply) {
        queueRunnable(() -> deleteMetadata(id, reply));
    }

    public final Android.PlatformMetadataFile getMetadataFile(String id, String moniker) {
        MetadataFile file = getServiceProxy().getFile(id, moniker);
        // A missing file maps to null through toPigeonFile.
        return toPigeonFile(file);
    }

    public final List<Android.PlatformMetadataFile> listMetadataFiles(String id) {
        MetadataService service = getServiceProxy();
        // Each service entry is converted in order; the result is empty when the service lists no
        // files.
        MetadataFile[] files = service.listFiles(id);
        List<Android.PlatformMetadataFile> result = new ArrayList<>();
        for (MetadataFile file : files) {
            result.add(toPigeonFile(file));
        }
        return result;
    }

    public final String getMetadataUri(String id) {
        Uri uri = getServiceProxy().getUri(id);
        // A null URI passes through as null rather than as an empty string.
        return uri == null ? null : uri.toString();
    }

    @Override
    public void getMetadataByContentId(String arg1, String arg2, Android.ObjectResult result) {
        executeCall(() -> getMetadataInfo(arg1, arg2), result);
    }

    public final List<String> getDownloadUris(String id) {
        // Each Uri is converted with toString, keeping the service's order.
        Uri[] uris = getServiceProxy().getUris(id);
        List<String> result = new ArrayList<>();
        for (Uri uri : uris) {
            result.add(uri.toString());
        }
        return result;
    }

    /**
     * Converts every metadata entry the service returns into pigeon form for getMetadata.
     */
    public final List<Android.PlatformMetadata> listAllMetadata() {
        MetadataService service = getServiceProxy();
        Metadata[] items = service.listAllMetadata();
        List<Android.PlatformMetadata> result = new ArrayList<>();
        for (Metadata item : items) {
            result.add(toPigeonMetadata(item));
        }
        return result;
    }

    @Override
    public void getMetadata(Android.ObjectReply reply) {
        executeCallReply(this::listAllMetadata, reply);
    }

    public final Android.PlatformMetadata getMetadataInfo(String id, String moniker) {
        MetadataService service = getServiceProxy();
        // Unlike getMetadataInfoById, this looks the entry up by id and moniker; a miss yields
        // null.
        Metadata metadata = service.findMetadata(id, moniker);
        return toPigeonMetadata(metadata);
    }

    public final Android.PlatformMetadata getMetadataInfoById(String id) {
        MetadataService service = getServiceProxy();
        Metadata metadata = service.getMetadata(id);
        return toPigeonMetadata(metadata);
    }

    // Makes sure the service is bound so the set of active work has been filled.
    public final Boolean isDownloadActive(String id, String moniker) {
        // The returned stub is discarded. For example, id "video" and moniker "42" make the lookup
        // below check "video.42".
        getServiceProxy();
        // The key format must match the entries added in onServiceConnected
        // ("<contentType>.<contentId>") and in ProgressForwarder.
        return activeWork.contains(id + "." + moniker);
    }

    @Override
    public void getFilesByContentType(String arg1, Android.ObjectReply reply) {
        executeCallReply(() -> listMetadataFiles(arg1), reply);
    }

    public final Boolean isDownloaded(String id) {
        MetadataService service = getServiceProxy();
        // The Boolean comes straight from the service.
        return service.isVerified(id);
    }

    public final String fetchNewId() {
        MetadataService service = getServiceProxy();
        return service.newId();
    }

    @Override
    public void cropImageToJpeg(String id, Long left, Long top, Long width, Long height, Long quality,
                         Android.VoidReply reply) {
        // The crop runs on the decoded bitmap before re-encoding, and the cropped image replaces
        // the original file.
        saveCompressedImage(id, quality.intValue(), reply,
                bitmap -> cropBitmap(left, top, width, height, bitmap));
    }

    /**
     * The id argument is used as a file path. The file is decoded, the optional transform is
     * applied, and the JPEG result overwrites the same path; try-with-resources closes the
     * Sentry-wrapped stream even when compression fails.
     */
    public static void compressImageFile(String id, BitmapTransform transform, int quality) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(id);
        if (transform != null) {
            bitmap = transform.apply(bitmap);
        }

        // Opening this stream truncates the file, which is why the bitmap is fully decoded and
        // transformed before this line.
        try (FileOutputStream stream = SentryFileOutputStream.Factory.create(new FileOutputStream(id), id)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            stream.flush();
        }
    }

    /**
     * Asks the service to watch the id, including children and thumbnails as flagged; completion
     * arrives through the void callback.
     */
    public final void watchDownload(String id, Boolean includeChildren, Boolean includeThumbnails,
                                       Android.VoidReply reply) {
        try {
            MetadataService service = getServiceProxy();
            service.watch(id, includeChildren, includeThumbnails, createVoidCallback(getHandler(), reply));
        } catch (Exception e) {
            SentryLogcatAdapter.e("FileServices", "Error scheduling download", e);
            postRunnable(() -> reply.error(e));
        }
    }

    public final void subscribeDownload(String id, Android.VoidReply reply) {
        try {
            MetadataService service = getServiceProxy();
            // The false flag is passed to subscribe unchanged; success or failure arrives through
            // the void callback.
            service.subscribe(id, false, createVoidCallback(getHandler(), reply));
        } catch (Exception e) {
            SentryLogcatAdapter.e("FileServices", "Error starting download", e);
            postRunnable(() -> reply.error(e));
        }
    }

    /**
     * A null versionIds is answered with an error, like a bind failure. The callback replies with
     * the success flag, not the service value.
     */
    public final void verifyMetadata(String id, Boolean force, List<String> versionIds,
                                     Android.ObjectReply reply) {
        try {
        VerifyRequest request = new VerifyRequest();
        request.key = id;
        request.force = force;
        request.mids = versionIds.toArray(new String[0]);

        MetadataService service = getServiceProxy();
        // The service's verdict arrives through createVerifyCallback, which posts the reply on the
        // handler.
        service.verify(request, createVerifyCallback(getHandler(), reply));
        } catch (Exception e) {
            SentryLogcatAdapter.e("FileServices", "Error verifying metadata", e);
            postRunnable(() -> reply.error(e));
        }
    }

    // Keeps already enqueued work and tags the work with the metadata id.
    public final void addMetadataTag(Android.PlatformJob work, String metadataId) {
        work.getRequest().setExistingWorkPolicy(Android.ExistingWorkPolicy.KEEP);
        // A request without tags gets a new list so the metadata tag can be appended.
        if (work.getRequest().getTags() == null) {
            work.getRequest().setTags(new ArrayList<>());
        }
        work.getRequest().getTags().add(new Android.WorkAttribute.WorkAttributeBuilder()
                .setName("__metadata_id__")
                .setStringValue(metadataId)
                .build());
    }

    @Override
    public void scheduleDownload(String id, Boolean includeChildren, Boolean includeThumbnails,
                         Android.VoidReply reply) {
        // The call is queued because watchDownload blocks in getServiceProxy until the service is
        // bound.
        queueRunnable(() -> watchDownload(id, includeChildren, includeThumbnails, reply));
    }

    @Override
    public void initialize(FlutterPlugin.FlutterPluginBinding binding,
                           ExecutorService executor, Handler handler) {
        super.initialize(binding, executor, handler);
        // Registers this instance as the handler for incoming platform calls after the base setup.
        FileServicesHostApi.setUp(binding.getBinaryMessenger(), this);
    }

    /**
     * Null input gives null. The path becomes the id, the checksum becomes the subtitle, and the
     * int error count is widened to long. For non-null metadata, state must be non-null because it
     * is dereferenced.
     */
    public final Android.PlatformMetadata toPigeonMetadata(Metadata metadata) {
        if (metadata == null) {
            return null;
        }

        return new Android.PlatformMetadata.Builder()
                .setId(metadata.path)
                .setContentType(metadata.contentType)
                .setContentId(metadata.contentId)
                .setName(metadata.name)
                .setAttributes(metadata.properties)
                .setCategory(metadata.category)
                .setCreated(metadata.createdTime)
                .setUrl(metadata.url)
                .setSize(metadata.size)
                .setState(new Android.PlatformMetadataState.Builder()
                        .setScheduled(metadata.state.scheduled)
                        .setPendingDelete(metadata.state.pendingDelete)
                        .setReady(metadata.state.ready)
                        .setErrored(metadata.state.errored)
                        .setErrors((long) metadata.state.errors)
                        .build())
                .setSubtitle(metadata.checksum)
                .build();
    }

    public final Android.PlatformMetadataFile toPigeonFile(MetadataFile metadata) {
        if (metadata == null) {
            return null;
        }

        // A null uris array yields an empty list rather than null.
        List<String> uris = new ArrayList<>();
        if (metadata.uris != null) {
            for (Uri uri : metadata.uris) {
                uris.add(uri.toString());
            }
        }

        // Same mapping as toPigeonMetadata, except that it carries the file URIs and has no URL or
        // subtitle.
        return new Android.PlatformMetadataFile.Builder()
                .setId(metadata.path)
                .setName(metadata.name)
                .setContentId(metadata.contentId)
                .setContentType(metadata.contentType)
                .setFiles(uris)
                .setCategory(metadata.category)
                .setAttributes(metadata.properties)
                .setSize(metadata.size)
                .setCreated(metadata.createdTime)
                .setState(new Android.PlatformMetadataState.Builder()
                        .setScheduled(metadata.state.scheduled)
                        .setPendingDelete(metadata.state.pendingDelete)
                        .setReady(metadata.state.ready)
                        .setErrored(metadata.state.errored)
                        .setErrors((long) metadata.state.errors)
                        .build())
                .build();
    }

    public final void bindService() {
        Context context = getContext();
        // CallbackToFutureAdapter runs bindFileService at once with the completer, so connection
        // is set before this returns; the future completes later, when onServiceConnected calls
        // set.
        connectionFuture = CallbackToFutureAdapter.getFuture(completer ->
                bindFileService(context, completer));
    }

    public final void unbindService(Runnable callback) {
        Context context = getContext();
        // The context is captured now. The disconnect itself runs later through queueRunnable,
        // followed by the callback.
        queueRunnable(() -> disconnectService(context, callback));
    }

    public final void saveCompressedImage(String id, int quality, Android.VoidReply reply, BitmapTransform transform) {
        executeRunnable(() -> compressImageFile(id, transform, quality), reply);
    }

    public static Bitmap cropBitmap(Long left, Long top, Long width, Long height, Bitmap source) {
        // Long values are narrowed with intValue. For example, left 10, top 20, width 100 and
        // height 50 copy the region from x 10 to 109 and y 20 to 69. Bitmap.createBitmap throws
        // IllegalArgumentException when the region falls outside the source.
        return Bitmap.createBitmap(source, left.intValue(), top.intValue(),
                width.intValue(), height.intValue());
    }

    /**
     * Replies with no value on success, or with an error built from the service's message. The
     * reply is always posted to the handler, and if posting throws, an error reply is posted
     * instead.
     */
    public static FileDeleter createVoidCallback(Handler handler, Android.VoidReply reply) {
        return new FileDeleter.DeleteCallback() {
            @Override
            public void onComplete(String path, boolean success, String error) {
                try {
                    handler.post(() -> {
                        if (success) {
                            reply.success();
                        } else {
                            reply.error(new Exception(error));
                        }
                    });
                } catch (Exception e) {
                    handler.post(() -> reply.error(e));
                }
            }
        };
    }

    /**
     * Like createVoidCallback, but it replies with the completion value, which addMetadata's
     * job-free path returns to Flutter.
     */
    public static FileDeleter createMetadataCallback(Handler handler, Android.ObjectReply reply) {
        return new FileDeleter.DeleteCallback() {
            // Only the first completion is answered.
            public boolean done = false;

            @Override
            public void onComplete(String value, boolean success, String error) {
                if (done) {
                    return;
                }

                // The flag is set before posting, so a second completion is dropped even if
                // posting the first one fails.
                done = true;
                try {
                    handler.post(() -> {
                        if (success) {
                            reply.success(value);
                        } else {
                            reply.error(new Exception(error));
                        }
                    });
                } catch (Exception e) {
                    handler.post(() -> reply.error(e));
                }
            }
        };
    }

    public static FileDeleter createVerifyCallback(Handler handler, Android.ObjectReply reply) {
        return new FileDeleter.DeleteCallback() {
            @Override
            public void onComplete(String value, boolean success, String error) {
                try {
                    // A non-null error wins even when success is true. Otherwise the reply is the
                    // success flag itself, so false is a normal answer and not an error.
                    if (error != null) {
                        throw new Exception(error);
                    }

                    handler.post(() -> reply.success(success));
                } catch (Exception e) {
                    handler.post(() -> reply.error(e));
                }
            }
        };
    }

    /**
     * The static helpers below let FileServiceConnection, ProgressForwarder and
     * MetadataRequestCallback reach this host's fields and helpers. runOnMain and the three post
     * helpers forward to postRunnable, and runOnBackground forwards to queueRunnable.
     */
    public static void runOnMain(FileServicesHost host, IoRunnable task) {
        host.postRunnable(task);
    }

    /**
     * Returns its argument, as setListenerId and setConnection do.
     */
    public static Future setConnectionFuture(FileServicesHost host, Future future) {
        host.connectionFuture = future;
        return future;
    }

    public static String setListenerId(FileServicesHost host, String value) {
        host.listenerId = value;
        return value;
    }

    /**
     * Returns the live set, not a copy, so callers' changes act on activeWork directly.
     */
    public static Set<String> getActiveWork(FileServicesHost host) {
        return host.activeWork;
    }

    public static ServiceConnection setConnection(FileServicesHost host, ServiceConnection value) {
        host.connection = value;
        return value;
    }

    public static void rebindService(FileServicesHost host) {
        host.bindService();
    }

    /**
     * Forwards to unbindService, which queues disconnectService and then runs the callback.
     */
    public static void disconnectOnMain(FileServicesHost host, Runnable callback) {
        host.unbindService(callback);
    }

    public static void runOnBackground(FileServicesHost host, IoRunnable task) {
        host.queueRunnable(task);
    }

    public static void tagWorkWithMetadata(FileServicesHost host, Android.PlatformJob work,
                                           String metadataId) {
        host.addMetadataTag(work, metadataId);
    }

    public static void postSuccessOnMain(FileServicesHost host, IoRunnable task) {
        host.postRunnable(task);
    }

    public static void postErrorOnMain(FileServicesHost host, IoRunnable task) {
        host.postRunnable(task);
    }

    public static void postEventOnMain(FileServicesHost host, IoRunnable task) {
        host.postRunnable(task);
    }
}
