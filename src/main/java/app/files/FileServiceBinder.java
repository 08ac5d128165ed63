/*
 * Serves the MetadataService remote interface by passing each call to the MetadataManager,
 * DownloadScheduler, store or Downloader that it gets from the shared ServiceHub. Queries such as
 * getMetadata, getUri and isVerified answer on the calling thread. Most state-changing calls
 * instead submit a task to the hub executor and report the outcome later through a FileDeleter's
 * onComplete(url, success, message). Progress flows from Downloader into broadcastProgressEvent or
 * broadcastProgress, which send each event to the per-url listeners, the global listeners and, on
 * completion, every registered completion callback. Besides the hub, the three listener maps are
 * the state shared between binder calls and executor threads, and each add method returns a random
 * key that the matching remove method needs.
 */
package app.files;

import android.net.Uri;
import android.os.RemoteException;

import io.sentry.android.core.SentryLogcatAdapter;
import io.sentry.instrumentation.file.SentryFileOutputStream;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import fs.service.FileDeleter;
import fs.service.MetadataService;
import fs.service.ProgressCallback;

import download.Downloader;

import app.download.DownloadScheduler;

import app.metadata.MetadataManager;

import landatro.fs.core.Metadata;
import landatro.fs.core.MetadataFile;
import landatro.fs.core.MetadataListRequest;
import landatro.fs.core.MetadataRequest;
import landatro.fs.core.MetadataState;
import landatro.fs.core.ProgressEvent;
import landatro.fs.core.VerifyRequest;

public class FileServiceBinder extends MetadataService.MetadataServiceStub {
    /**
     * Source of the executor, the file store, and the MetadataManager and DownloadScheduler, which
     * are looked up by class on every call rather than cached here.
     */
    public final ServiceHub services;
    /**
     * The outer key is the url given to addProgressListener and the inner key is the UUID returned
     * to the caller. Adds, removes and broadcasts synchronize on this map.
     */
    public final Map<String, Map<String, ProgressCallback>> listenersByKey = new ConcurrentHashMap<>();
    /**
     * Receives every progress event. Keyed by the id from addGlobalProgressListener and removed by
     * removeGlobalProgressListener.
     */
    public final Map<String, ProgressCallback> globalListeners = new ConcurrentHashMap<>();
    /**
     * Keyed by the id from addCompletionCallback and removed by removeCompletionCallback with that id.
     */
    public final Map<String, FileDeleter> completionCallbacks = new ConcurrentHashMap<>();

    public FileServiceBinder(ServiceHub serviceHub) {
        this.services = serviceHub;
    }

    @Override
    public String newId() {
        // Gives a fresh random UUID string on each call; submitRequest uses it as the request id.
        return UUID.randomUUID().toString();
    }

    @Override
    public Metadata getMetadata(String name) {
        // Runs on the calling thread, unlike the callback-based methods that go through the
        // executor.
        return ((MetadataManager) services.getService(MetadataManager.class))
                .getMetadata(name);
    }

    @Override
    public Metadata[] listAllMetadata() {
        return ((MetadataManager) services.getService(MetadataManager.class))
                .getAllMetadata();
    }

    @Override
    public void watch(String path, boolean overwriteLocalIfDirty, boolean includeThumbnails, final FileDeleter callback) {
        // Returns at once; the enqueue and the report to callback both happen on an executor
        // thread.
        services.getExecutor().submit(() -> download(path, overwriteLocalIfDirty, includeThumbnails, callback));
    }

    /**
     * Success is reported as soon as the scheduler accepts the url, not when the file finishes
     * downloading. Any exception from the lookup or the enqueue goes to reportFailure. callback
     * must be non-null, because reportSuccess and reportFailure call it without a check.
     */
    public final void download(final String url, final boolean overwriteLocalIfDirty, final boolean includeThumbnails, FileDeleter callback) {
        try {
            DownloadScheduler scheduler = (DownloadScheduler) services.getService(DownloadScheduler.class);
            scheduler.enqueueDownload(url, false, overwriteLocalIfDirty, includeThumbnails);
            reportSuccess(url, callback);
        } catch (Exception exception) {
            reportFailure(url, exception, callback);
        }
    }

    @Override
    public MetadataFile getFile(String name, String variant) {
        // Gives null when no metadata matches, because toMetadataFile passes null through.
        return toMetadataFile(((MetadataManager) services.getService(MetadataManager.class)).findMetadata(name, variant));
    }

    @Override
    public Metadata findMetadata(String name, String variant) {
        return ((MetadataManager) services.getService(MetadataManager.class)).findMetadata(name, variant);
    }

    /**
     * Fills a new MetadataFile and a new MetadataState, so setting flags on the returned state
     * leaves the source Metadata's state object alone. The errors and properties fields still
     * point at the same objects. metadata.state must be non-null.
     */
    public final MetadataFile toMetadataFile(Metadata metadata) {
        if (metadata == null) return null;
        MetadataFile file = new MetadataFile();
        file.path = metadata.path;
        file.name = metadata.name;
        // The uris come from listing the store under metadata.path, not from the metadata itself.
        // An IOException there leaves this method as a RuntimeException.
        file.uris = getUris(metadata.path);
        file.category = metadata.category;
        file.properties = metadata.properties;
        file.size = metadata.size;
        file.createdTime = metadata.createdTime;
        file.contentType = metadata.contentType;
        file.contentId = metadata.contentId;
        file.state = new MetadataState();
        file.state.scheduled = metadata.state.scheduled;
        file.state.pendingDelete = metadata.state.pendingDelete;
        file.state.ready = metadata.state.ready;
        file.state.errored = metadata.state.errored;
        file.state.errors = metadata.state.errors;
        return file;
    }

    @Override
    public MetadataFile[] listFiles(String variant) {
        // variant is used as a prefix. Each match is converted with toMetadataFile, so the result
        // has the same length and order as the array that findByPrefix returns.
        Metadata[] itemFiles = ((MetadataManager) services.getService(MetadataManager.class))
                .findByPrefix(variant);
        List<MetadataFile> items = new ArrayList<>();
        for (Metadata metadata : itemFiles) {
            items.add(toMetadataFile(metadata));
        }
        return items.toArray(new MetadataFile[items.size()]);
    }

    @Override
    public void removeCompletionCallback(String path) {
        // Takes the key that addCompletionCallback returned; removing an unknown key does nothing.
        completionCallbacks.remove(path);
    }

    @Override
    public void removeGlobalProgressListener(String id) {
        // Takes the key that addGlobalProgressListener returned; removing an unknown id does
        // nothing.
        globalListeners.remove(id);
    }

    @Override
    public Uri getUri(String variant) {
        // Gives null when the store has no directory for the variant. IO errors are rethrown
        // unchecked.
        try {
            File file = services.getStore().getDirectory(variant);
            if (file == null) return null;
            return Uri.fromFile(file);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public Uri[] getUris(String variant) {
        try {
            File[] files = services.getStore().listFiles(variant);
            // Gives one Uri per listed file, in the store's order; an empty listing gives an empty
            // array.
            Uri[] uris = new Uri[files.length];
            for (int index = 0; index < files.length; index++) {
                File file = files[index];
                uris[index] = Uri.fromFile(file);
            }
            return uris;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each element of metadata must be a Metadata, and only its path is passed on. Downloader's
     * progress events go to broadcastProgressEvent, and each per-url completion goes to
     * notifyAllCallbacks with the given callback. Runs on the calling thread.
     */
    public void watchFiles(final String listId, final List metadata, boolean overwriteLocalIfDirty, final FileDeleter callback) {
        List<String> names = new ArrayList<>();
        for (Object item : metadata) {
            names.add(((Metadata) item).path);
        }
        Downloader.enqueueAll(services, listId, names, overwriteLocalIfDirty, event -> broadcastProgressEvent(event), (url, success, message) -> notifyAllCallbacks(callback, url, success, message));
    }

    /**
     * Tells the direct callback first, then every registered completion callback except that same
     * object, so a callback that is also registered hears only once. A RemoteException from a
     * registered callback is logged and the loop goes on. An exception from the direct callback
     * lands in the outer catch, so the registered callbacks are then skipped.
     */
    public final void notifyAllCallbacks(FileDeleter callback, String url, boolean success, String message) {
        try {
            if (callback != null) callback.onComplete(url, success, message);
            for (FileDeleter listener : completionCallbacks.values()) {
                // Compares references, not equals().
                if (listener == callback) continue;
                try {
                    listener.onComplete(url, success, message);
                } catch (RemoteException e) {
                    SentryLogcatAdapter.e("ServiceBinder", "Failed to post message", e);
                }
            }
        } catch (Exception e) {
            SentryLogcatAdapter.e("ServiceBinder", "Failed to post message", e);
        }
    }

    @Override
    public void unwatch(String path) {
        // Returns at once; the expiry runs on the executor and only through
        // Downloader.runIfInactive.
        services.getExecutor().submit(() -> expireFileTask(path));
    }

    public final void expireFileTask(String path) {
        Downloader.runIfInactive(path, () -> expireFile(path));
    }

    public final void expireFile(String path) {
        ((MetadataManager) services.getService(MetadataManager.class))
                .setDownloadedSize(path, -1L);
    }

    @Override
    public void verify(final VerifyRequest request, final FileDeleter callback) {
        services.getExecutor().submit(() -> verifyFiles(request, callback));
    }

    /**
     * Succeeds without checking when the .verified marker already exists and force is false.
     * Otherwise every mid must name a file in the key's directory listing, and the marker is
     * written only when all are present. Example: mids {a,b} against listing {a,b,c} passes, while
     * mids {a,d} fails with "Missing file" on d.
     */
    public final void verifyFiles(VerifyRequest request, FileDeleter callback) {
        try {
            File directory = services.getStore().getDirectory(request.key);
            // Marker file written once every requested file is present
            File verifiedFile = new File(directory, ".verified");
            if (request.force || !verifiedFile.exists()) {
                // This is the same directory as above, looked up again. File.equals compares
                // abstract paths, so new File(temp, mid) matches only a listed file whose path is
                // built under this same directory.
                File temp = services.getStore().getDirectory(request.key);
                File[] files = services.getStore().listFiles(request.key);

                Set<File> requiredFiles = new HashSet<>();
                Collections.addAll(requiredFiles, files);

                // Count check before the per-name loop: with 3 files listed and 4 mids, it fails
                // here without naming a file. Duplicate mids count twice, so {a,a} against a
                // single listed a fails here as well.
                if (request.mids.length > requiredFiles.size()) {
                    throw new FileNotFoundException("Missing files");
                }

                for (String mid : request.mids) {
                    File item = new File(temp, mid);
                    if (!requiredFiles.contains(item)) {
                        throw new FileNotFoundException("Missing file: " + item);
                    }
                }

                // Sentry's factory wraps the stream for its file I/O instrumentation.
                // try-with-resources closes the stream even if the write fails, and the error then
                // reaches the outer catch, so no success is sent.
                try (FileOutputStream output = SentryFileOutputStream.Factory.create(new FileOutputStream(verifiedFile), verifiedFile)) {
                    output.write(new Date().toString().getBytes(StandardCharsets.UTF_8));
                }
                reportSuccess(request.key, callback);
            }
            else {
                // The marker is present and force is false, so success is reported without
                // rescanning.
                reportSuccess(request.key, callback);
            }
        } catch (Exception e) {
            // Every failure, including missing files and IO errors, is sent with the key as the
            // url.
            reportFailure(request.key, e, callback);
        }
    }

    @Override
    public boolean isVerified(String key) {
        try {
            File directory = services.getStore().getDirectory(key);
            if (directory == null) return false;
            return new File(directory, ".verified").exists();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs on an executor thread through registerListenerTask, after addProgressListener has
     * already stored the listener.
     */
    public void registerListener(String path, ProgressCallback listener) {
        Downloader.notifyProgressFor(services, path, listener);
    }

    @Override
    public void deleteAll(String path, FileDeleter callback) {
        services.getExecutor().submit(() -> deleteAllFiles(path, callback));
    }

    /**
     * Success is reported once MetadataManager.deleteAll returns; exceptions go to reportFailure
     * with the same path.
     */
    public final void deleteAllFiles(String path, FileDeleter callback) {
        try {
            ((MetadataManager) services.getService(MetadataManager.class))
                    .deleteAll(path);
            reportSuccess(path, callback);
        } catch (Exception e) {
            reportFailure(path, e, callback);
        }
    }

    @Override
    public String[] listMetadataNames() {
        // Returns the entries of Downloader.getActiveDownloads() as a String array, which is empty
        // when there are none.
        return Downloader.getActiveDownloads().toArray(new String[0]);
    }

    /**
     * Follows the same delivery order and error handling as notifyAllCallbacks. subscribe sends
     * its completions here, while watchFiles uses notifyAllCallbacks.
     */
    public final void notifyCallbacks(FileDeleter callback, String url, boolean success, String message) {
        try {
            if (callback != null) callback.onComplete(url, success, message);
            for (FileDeleter listener : completionCallbacks.values()) {
                if (listener == callback) continue;
                try {
                    listener.onComplete(url, success, message);
                } catch (RemoteException e) {
                    SentryLogcatAdapter.e("ServiceBinder", "Failed to post message", e);
                }
            }
        } catch (Exception e) {
            SentryLogcatAdapter.e("ServiceBinder", "Failed to post message", e);
        }
    }

    @Override
    public String addProgressListener(final String url, final ProgressCallback listener) {
        // The lock stops a concurrent removeProgressListener from dropping the inner map between get
        // and put, which would lose this listener. The returned key is what removeProgressListener
        // needs to remove it.
        synchronized (listenersByKey) {
            String key = UUID.randomUUID().toString();
            Map<String, ProgressCallback> listeners = listenersByKey.get(url);
            // The first listener for a url creates that url's inner map.
            if (listeners == null) {
                listeners = new ConcurrentHashMap<>();
                listenersByKey.put(url, listeners);
            }
            listeners.put(key, listener);
            // Registration with Downloader happens later on the executor. The lock covers only the
            // submission, not the registration itself.
            services.getExecutor().submit(() -> registerListenerTask(url, listener));
            return key;
        }
    }

    /**
     * id is the url passed to addProgressListener, and listener is the key that call returned.
     * Removing the last listener also removes the url entry, so later broadcasts for that url find
     * no map.
     */
    @Override
    public void removeProgressListener(final String id, final String listener) {
        synchronized (listenersByKey) {
            Map<String, ProgressCallback> listeners = listenersByKey.get(id);
            if (listeners == null) return;
            listeners.remove(listener);
            if (listeners.size() == 0) {
                listenersByKey.remove(id);
            }
        }
    }

    /**
     * Entry point on the executor for registerListener.
     */
    public final void registerListenerTask(String url, ProgressCallback listener) {
        registerListener(url, listener);
    }

    /**
     * Sends success with a null message. Only RemoteException is caught, so a null callback throws
     * NullPointerException to the caller.
     */
    public final void reportSuccess(String url, FileDeleter callback) {
        try {
            callback.onComplete(url, true, null);
        } catch (RemoteException e) {
            SentryLogcatAdapter.e("ServiceBinder", "Failed to send completion", e);
        }
    }

    /**
     * The message is the exception's message, or its toString() when that is null. For example, a
     * bare NullPointerException gives "java.lang.NullPointerException".
     */
    public final void reportFailure(String url, Exception exception, FileDeleter callback) {
        try {
            callback.onComplete(url, false, exception.getMessage() == null ? exception.toString() : exception.getMessage());
        } catch (RemoteException e) {
            SentryLogcatAdapter.e("ServiceBinder", "Failed to send completion", e);
        }
    }

    /**
     * Builds one Metadata per request on the calling thread, copying each request's schedule into
     * state.scheduled. It then hands the list to addFiles on the executor.
     */
    @Override
    public void requestMetadataList(final MetadataListRequest metadataRequestList, final boolean overwriteLocalIfDirty, final FileDeleter callback) {
        ArrayList items = new ArrayList();
        for (MetadataRequest request : metadataRequestList.requests) {
            Metadata metadata = new Metadata();
            metadata.path = request.path;
            metadata.contentType = request.contentType;
            metadata.contentId = request.contentId;
            metadata.name = request.name;
            metadata.url = request.url;
            metadata.checksum = request.checksum;
            metadata.category = request.category;
            metadata.properties = request.properties;
            metadata.state = new MetadataState();
            metadata.state.scheduled = request.schedule;

            items.add(metadata);
        }
        services.getExecutor().submit(() -> addFiles(metadataRequestList, items, overwriteLocalIfDirty, callback));
    }

    @Override
    public void requestMetadata(MetadataRequest request, boolean overwriteLocalIfDirty, FileDeleter callback) {
        // All the work, including building the Metadata, happens in addFileFromRequest on the
        // executor.
        services.getExecutor().submit(() -> addFileFromRequest(request, callback, overwriteLocalIfDirty));
    }

    /**
     * Registered callbacks hear every completion sent by notifyAllCallbacks and notifyCallbacks,
     * and every completed progress event, until they are removed.
     */
    @Override
    public String addCompletionCallback(FileDeleter callback) {
        String key = UUID.randomUUID().toString();
        // The key lets removeCompletionCallback unregister this callback later.
        completionCallbacks.put(key, callback);
        return key;
    }

    @Override
    public void fetchFiles(final String id, final List values, final boolean overwriteIfNotSynced, final boolean includeProperties, final FileDeleter callback) {
        services.getExecutor().submit(() -> saveFiles(id, values, overwriteIfNotSynced, includeProperties, callback));
    }

    /**
     * metadata must be an ArrayList because it is cast before enqueueMultiDownload; a
     * ClassCastException is reported as a failure. Success means the scheduler accepted the batch.
     */
    public final void saveFiles(String id, List metadata, boolean overwriteIfNotSynced, boolean includeProperties, FileDeleter callback) {
        try {
            DownloadScheduler scheduler = (DownloadScheduler) services.getService(DownloadScheduler.class);
            scheduler.enqueueMultiDownload(id, (ArrayList) metadata, false, overwriteIfNotSynced, includeProperties);
            reportSuccess(id, callback);
        } catch (Exception e) {
            reportFailure(id, e, callback);
        }
    }

    /**
     * Static bridge that ProcessTask.run uses; it passes its arguments to addFile unchanged and in
     * the same order.
     */
    public static void addFileTask(FileServiceBinder s, String id, String id1, String name, String mimeType,
                            String checksum, String etag, String owner, Map properties, boolean download,
                            boolean isPackage, boolean shared, FileDeleter deleter) {
        s.addFile(id, id1, name, mimeType, checksum, etag, owner, properties, download, isPackage, shared, deleter);
    }

    @Override
    public void submitRequest(String id, String name, String mimeType, String checksum,
                              String etag, String owner, Map properties, boolean download,
                              boolean isPackage, boolean shared, FileDeleter deleter) {
        // The fresh id becomes the first argument of addFile, so it is the path of the new
        // Metadata and the url reported back; the caller's id comes second.
        String requestId = newId();
        services.getExecutor().submit(new ProcessTask(this, requestId, id, name, mimeType, checksum, etag, owner, properties, download, isPackage, shared, deleter));
    }

    /**
     * After storing the listener, passes it to Downloader.notifyAllProgress on the executor.
     */
    @Override
    public String addGlobalProgressListener(ProgressCallback listener) {
        String key = UUID.randomUUID().toString();
        globalListeners.put(key, listener);
        services.getExecutor().submit(() -> notifyAllProgress(listener));
        return key;
    }

    @Override
    public void setEnabled(String id, boolean enabled, FileDeleter deleter) {
        // Returns at once; the scheduler update and the report happen in syncFile on the executor.
        services.getExecutor().submit(() -> syncFile(id, enabled, deleter));
    }

    /**
     * Returns at once; the entry update happens on an executor thread.
     */
    @Override
    public void removeEntry(String id) {
        services.getExecutor().submit(() -> removeFileTask(id));
    }

    public final void removeFileTask(String id) {
        // setErrored is reached only through Downloader.runIfInactive.
        Downloader.runIfInactive(id, () -> removeFile(id));
    }

    /**
     * Clears the errored flag for id through MetadataManager.
     */
    public final void removeFile(String id) {
        ((MetadataManager) services.getService(MetadataManager.class)).setErrored(id, false);
    }

    /**
     * Sets the scheduler's scheduled flag for id and reports success. Failures, including a
     * missing scheduler, go to reportFailure.
     */
    public final void syncFile(String id, boolean value, FileDeleter callback) {
        try {
            DownloadScheduler downloadScheduler = (DownloadScheduler) services.getService(DownloadScheduler.class);
            downloadScheduler.setScheduled(id, value);
            reportSuccess(id, callback);
        } catch (Exception e) {
            reportFailure(id, e, callback);
        }
    }

    /**
     * Both listener loops hold the listenersByKey lock, so addProgressListener and
     * removeProgressListener cannot change the maps mid-broadcast. One listener's RemoteException is
     * logged and the rest still get the event.
     */
    public final void broadcastProgressEvent(final ProgressEvent event) {
        synchronized (listenersByKey) {
            Map<String, ProgressCallback> listeners = listenersByKey.get(event.mediaId);
            if (listeners != null) {
                for (ProgressCallback listener : listeners.values()) {
                    try {
                        listener.onProgress(event);
                    } catch (RemoteException e) {
                        SentryLogcatAdapter.e("ServiceBinder", "Failed to post message", e);
                    }
                }
            }
            for (ProgressCallback listener : globalListeners.values()) {
                try {
                    listener.onProgress(event);
                } catch (RemoteException e) {
                    SentryLogcatAdapter.e("ServiceBinder", "Failed to post message", e);
                }
            }
        }
        // Completion callbacks are called outside the lock, so a slow one does not hold up
        // listener adds or removes. A completed event reports success with a null message.
        if (event.completed) {
            for (FileDeleter listener : completionCallbacks.values()) {
                try {
                    listener.onComplete(event.mediaId, true, null);
                } catch (RemoteException e) {
                    SentryLogcatAdapter.e("ServiceBinder", "Failed to post message", e);
                }
            }
        }
    }

    /**
     * Delivers in the same way as broadcastProgressEvent: first the per-url listeners keyed by
     * event.mediaId, then the global listeners under the lock, then the completion callbacks if
     * the event is completed.
     */
    public final void broadcastProgress(final ProgressEvent event) {
        synchronized (listenersByKey) {
            Map<String, ProgressCallback> listeners = listenersByKey.get(event.mediaId);
            if (listeners != null) {
                for (ProgressCallback listener : listeners.values()) {
                    try {
                        listener.onProgress(event);
                    } catch (RemoteException e) {
                        SentryLogcatAdapter.e("ServiceBinder", "Failed to post message", e);
                    }
                }
            }
            for (ProgressCallback listener : globalListeners.values()) {
                try {
                    listener.onProgress(event);
                } catch (RemoteException e) {
                    SentryLogcatAdapter.e("ServiceBinder", "Failed to post message", e);
                }
            }
        }
        if (event.completed) {
            for (FileDeleter listener : completionCallbacks.values()) {
                try {
                    listener.onComplete(event.mediaId, true, null);
                } catch (RemoteException e) {
                    SentryLogcatAdapter.e("ServiceBinder", "Failed to post message", e);
                }
            }
        }
    }

    /**
     * Executor task started by addGlobalProgressListener.
     */
    public final void notifyAllProgress(ProgressCallback listener) {
        Downloader.notifyAllProgress(services, listener);
    }

    /**
     * Runs on the calling thread, not the executor. Progress goes to broadcastProgress and
     * completions go to notifyCallbacks. callback may be null, as addFile and addFileFromRequest
     * pass it; then only registered completion callbacks hear.
     */
    @Override
    public void subscribe(final String url, boolean includeProperties, final FileDeleter callback) {
        Downloader.enqueue(services, url, includeProperties, event -> broadcastProgress(event), (url1, success, message) -> notifyCallbacks(callback, url1, success, message));
    }

    /**
     * Stops the shared hub executor. Later submissions from any method here are rejected by the
     * ExecutorService with RejectedExecutionException.
     */
    public void shutdown2() {
        services.getExecutor().shutdown();
    }

    /**
     * Builds a Metadata from the positional arguments, in order path, contentType, contentId,
     * name, url, checksum, category, properties, and schedules it. dirty sets both the scheduled
     * flag and the first scheduling argument. Success is reported before the optional subscribe,
     * so the callback hears about scheduling, not the download.
     */
    public final void addFile(String url, String etag, String metadata, String originalHash,
                         String owner, String description, String sourceOwner,
                         Map extra, boolean dirty, boolean includeThumbnails, boolean recursive, FileDeleter deleter) {
        try {
            Metadata item = new Metadata();
            item.path = url;
            item.contentType = etag;
            item.contentId = metadata;
            item.name = originalHash;
            item.url = owner;
            item.checksum = description;
            item.category = sourceOwner;
            item.properties = extra;
            item.state = new MetadataState();
            item.state.scheduled = dirty;
            ((MetadataManager) services.getService(MetadataManager.class)).scheduleMetadata(item, dirty, includeThumbnails, recursive);

            reportSuccess(url, deleter);
            if (recursive) {
                // With a null callback, completions from this subscription reach only the
                // registered completion callbacks.
                subscribe(url, false, null);
            }
        } catch (Exception e) {
            reportFailure(url, e, deleter);
        }
    }

    /**
     * The first request's schedule and remote flags apply to the whole list, so an empty requests
     * list throws IndexOutOfBoundsException, which is reported as a failure. With
     * overwriteLocalIfDirty set, watchFiles starts after success with false as its own overwrite
     * flag.
     */
    public final void addFiles(MetadataListRequest metadataRequestList, ArrayList items, boolean overwriteLocalIfDirty, FileDeleter callback) {
        try {
            MetadataRequest request = metadataRequestList.requests.get(0);
            ((MetadataManager) services.getService(MetadataManager.class)).scheduleMissing(metadataRequestList.path, (ArrayList<Metadata>) items, request.schedule, request.remote, overwriteLocalIfDirty);
            reportSuccess(metadataRequestList.path, callback);
            if (overwriteLocalIfDirty) {
                // The same callback then gets a second round of per-url completions through
                // notifyAllCallbacks.
                watchFiles(metadataRequestList.path, items, false, callback);
            }
        } catch (Exception e) {
            reportFailure(metadataRequestList.path, e, callback);
        }
    }

    /**
     * Uses the same field mapping as requestMetadataList, then schedules with the request's
     * schedule, remote and expedited flags. Here overwriteLocalIfDirty only decides whether to
     * subscribe to the path after success.
     */
    public final void addFileFromRequest(MetadataRequest request, FileDeleter callback, boolean overwriteLocalIfDirty) {
        try {
            Metadata metadata = new Metadata();
            metadata.path = request.path;
            metadata.contentType = request.contentType;
            metadata.contentId = request.contentId;
            metadata.name = request.name;
            metadata.url = request.url;
            metadata.checksum = request.checksum;
            metadata.category = request.category;
            metadata.properties = request.properties;
            metadata.state = new MetadataState();
            metadata.state.scheduled = request.schedule;
            ((MetadataManager) services.getService(MetadataManager.class)).scheduleMetadata(metadata, request.schedule, request.remote, request.expedited);
            reportSuccess(request.path, callback);
            if (overwriteLocalIfDirty) {
                subscribe(request.path, false, null);
            }
        } catch (Exception e) {
            reportFailure(request.path, e, callback);
        }
    }

    @Override
    public void delete(String id, FileDeleter callback) {
        services.getExecutor().submit(() -> deleteFiles(id, callback));
    }

    /**
     * Success is reported once MetadataManager.delete returns; exceptions go to reportFailure with
     * the same id.
     */
    public final void deleteFiles(String id, FileDeleter deleter) {
        try {
            ((MetadataManager) services.getService(MetadataManager.class)).delete(id);
            reportSuccess(id, deleter);
        }
        catch (Exception e) {
            reportFailure(id, e, deleter);
        }
    }
}
