/*
 * Keeps one Metadata record per path in a MetadataStore and drives the DownloadScheduler from
 * those records. start re-enqueues every stored download. scheduleMetadata and scheduleMissing
 * save new records with an unknown size, optionally enqueue them, and then create the parent
 * directory of each cache file. The setters load a record, change its state and save it back, and
 * they throw when the path has no record. Every method except start is synchronized on the
 * manager, so one caller's load-change-save cannot interleave with another call on the same
 * instance.
 */
package app.metadata;

import android.util.Log;

import io.sentry.android.core.SentryLogcatAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

import fs.service.Startable;

import app.download.DownloadScheduler;

import app.files.ServiceHub;

import landatro.fs.core.Metadata;

public class MetadataManager implements Startable {
    public final ServiceHub services;
    public final MetadataStore store;

    private static final String TAG = "MetadataModule";

    public MetadataManager(ServiceHub services,
                           MetadataStore store) {
        this.services = services;
        this.store = store;
    }

    @Override
    public void start() {
        DownloadScheduler manager = services.getService(DownloadScheduler.class);

        // start is not synchronized, so this loop can run while other threads call the
        // synchronized methods.
        for (Metadata metadata : store.getAllDownloads()) {
            // Re-enqueue stored downloads without notifications
            boolean isUser = !metadata.url.startsWith("resource://");

            manager.enqueueDownload(
                    metadata.path,
                    false,
                    isUser,
                    false
            );
        }
    }

    /**
     * Adds count to the stored total rather than replacing it, so errors 2 plus count 3 gives 5,
     * and the record is flagged errored whatever count is.
     */
    public synchronized void addError(String path, int count) {
        // Update the metadata in the store
        Metadata metadata = store.get(path);

        if (metadata == null) {
            throw new RuntimeException("Metadata is missing: " + path);
        }
        // Failures are counted in state.errors. setDownloadedSize resets it to 0.
        metadata.state.errors += count;
        metadata.state.errored = true;
        store.save(metadata);
    }

    /**
     * A path that already has a record is rejected with an exception, so scheduling the same path
     * twice fails on the second call before anything is changed.
     */
    public synchronized void scheduleMetadata(Metadata metadata, boolean enqueueDownload, boolean allowMobileData, boolean notify) {
        if (store.get(metadata.path) != null) {
            throw new RuntimeException("Already scheduled");
        }

        // A size of -1 marks it unknown until setDownloadedSize or setSize
        // stores a real one.
        metadata.size = -1;
        metadata.createdTime = System.currentTimeMillis();

        // Saved before enqueueing, since addError and the other setters throw for a path that
        // is not in the store.
        store.save(metadata);

        if (enqueueDownload) {
            DownloadScheduler manager = services.getService(DownloadScheduler.class);
            manager.enqueueDownload(metadata.path, false, allowMobileData, notify);
        }

        // Only the parent directory is created here, not the file. A failed mkdirs is logged and
        // not thrown, so the record stays saved and enqueued.
        File file = services.getStore().cacheFile(metadata.path);

        if (!file.exists()) {
            File parent = file.getParentFile();

            if (parent == null) {
                SentryLogcatAdapter.d(TAG, "Failed to get parent directory");
                return;
            }

            if (!parent.exists()) {
                if (!parent.mkdirs()) {
                    SentryLogcatAdapter.d(TAG,"Failed to create directory");
                }
            }
        }
    }

    /**
     * Unlike scheduleMetadata, paths that already exist are skipped instead of throwing. For
     * example, if a and b are stored and metadatas holds b and c, only c is saved, enqueued and
     * given a directory.
     */
    public synchronized void scheduleMissing(String path, ArrayList<Metadata> metadatas, boolean enqueueDownloads, boolean allowMobileData, boolean notify) {
        ArrayList<String> toDownload = new java.util.ArrayList<String>();
        // Existing paths are looked up only through listByPrefix(path), so the skip check covers
        // just what that call returns.
        Metadata[] returned = store.listByPrefix(path);

        // Paths already in the store are skipped
        HashSet<String> existing = new HashSet<String>();

        for (Metadata metadata : returned) {
            existing.add(metadata.path);
        }

        for (Metadata metadata : metadatas) {
            if (existing.contains(metadata.path)) {
                continue;
            }

            toDownload.add(metadata.path);

            metadata.size = -1;
            metadata.createdTime = System.currentTimeMillis();

            store.save(metadata);
        }

        if (enqueueDownloads) {
            DownloadScheduler manager = services.getService(DownloadScheduler.class);
            manager.enqueueMultiDownload(path, toDownload, false, allowMobileData, notify);
        }

        // Create the parent directories of the newly scheduled files
        for (String chordPath : toDownload) {
            File file = services.getStore().cacheFile(chordPath);

            if (!file.exists()) {
                File parent = file.getParentFile();

                if (parent == null) {
                    SentryLogcatAdapter.d(TAG,"Failed to get parent directory");
                    // This return ends the whole loop, so the paths after this one get no
                    // directory created.
                    return;
                }

                if (!parent.exists()) {
                    if (!parent.mkdirs()) {
                        SentryLogcatAdapter.d(TAG,"Failed to create directory");
                    }
                }
            }
        }
    }

    /**
     * Downloads are cancelled and files deleted before the records are removed. If an exception is
     * thrown partway through, removeByPrefix is not reached and every record under prefix remains.
     */
    public synchronized void deleteAll(String prefix) {
        for (Metadata metadata : this.listMetadata(prefix)) {
            // Cancel the download and delete the file
            DownloadScheduler manager = services.getService(DownloadScheduler.class);
            manager.cancel(metadata.path);

            services.getStore().deleteFile(metadata.path);
        }

        // Delete from the store now
        store.removeByPrefix(prefix);
    }

    /**
     * There is no missing-record check, so this cancels and deletes even for a path the store does
     * not hold.
     */
    public synchronized void delete(String path) {
        DownloadScheduler manager = services.getService(DownloadScheduler.class);
        manager.cancel(path);

        services.getStore().deleteFile(path);
        store.remove(path);
    }

    public synchronized Metadata getMetadata(String path) {
        return store.get(path);
    }

    public synchronized Metadata[] getAllMetadata() {
        return store.getAll();
    }

    public synchronized Metadata findMetadata(String owner, String sha1) {
        return store.find(owner, sha1);
    }

    public synchronized Metadata[] findByPrefix(String prefix) {
        return store.findAll(prefix);
    }

    public synchronized Metadata[] listMetadata(String prefix) {
        return store.listByPrefix(prefix);
    }

    /**
     * Changes only the flag; the error count set by addError is left as it is.
     */
    public synchronized void setErrored(String path, boolean errored) {
        var metadata = store.get(path);

        if (metadata == null) {
            throw new RuntimeException("Metadata is missing: " + path);
        }

        metadata.state.errored = errored;
        store.save(metadata);
    }

    /**
     * For example, a record with errors 4 and size -1 given 2048 ends ready, with size 2048,
     * errors 0 and not errored.
     */
    public synchronized void setDownloadedSize(String path, long size) {
        var metadata = store.get(path);

        if (metadata == null) {
            throw new RuntimeException("Metadata is missing: " + path);
        }

        // Only a positive size marks the record ready, so 0 or the -1 marker leaves it not ready.
        // The error count and the errored flag are reset.
        metadata.state.ready = size > 0;
        metadata.size = size;
        metadata.state.errors = 0;
        metadata.state.errored = false;

        store.save(metadata);
    }

    /**
     * Only the scheduled flag changes; the size, ready and error fields are kept.
     */
    public synchronized void setScheduled(String path, boolean scheduled) {
        var metadata = store.get(path);

        if (metadata == null) {
            throw new RuntimeException("Metadata is missing: " + path);
        }

        metadata.state.scheduled = scheduled;
        store.save(metadata);
    }

    /**
     * Unlike setDownloadedSize, this leaves ready and the error fields untouched, so a positive
     * size here does not make the record ready.
     */
    public synchronized void setSize(String path, long size) {
        var metadata = store.get(path);

        if (metadata == null) {
            throw new RuntimeException("Metadata is missing: " + path);
        }

        // Writes the same field as setDownloadedSize.
        metadata.size = size;
        store.save(metadata);

        Log.d(TAG, "Setting " + path + " size = " + size);
    }
}
