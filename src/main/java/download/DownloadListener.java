package download;

/**
 * Notified when a download run ends, successfully or not.
 *
 * @see Downloader#enqueue
 * @see Downloader#enqueueAll
 */
public interface DownloadListener {
    /**
     * Downloader passes a null error only together with downloaded true.
     */
    void onFinished(String id, boolean downloaded, String error);
}
