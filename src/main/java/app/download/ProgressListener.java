/*
 * Single callback through which each DownloadProgress update is delivered.
 */
package app.download;

/**
 * Receives a worker's download progress from its service connection.
 */
public interface ProgressListener {
    void onProgress(DownloadProgress progress);
}
