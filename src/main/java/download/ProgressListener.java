package download;

import landatro.fs.core.ProgressEvent;

/**
 * Notified as progress is made on a download.
 */
public interface ProgressListener {
    /**
     * Called on executor threads, sometimes while the activeDownloads lock is held.
     */
    void onProgress(ProgressEvent event);
}
