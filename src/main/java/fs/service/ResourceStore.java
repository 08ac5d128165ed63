/*
 * Key-addressed file storage: callers write a download to downloadFile, then call finishDownload,
 * after which getDirectory and listFiles expose the result and may throw IOException.
 */
package fs.service;

import java.io.File;
import java.io.IOException;

/**
 * Keeps downloaded files: "key.dl" while downloading, then the finished file or unpacked directory.
 */
public interface ResourceStore {
    File cacheFile(String key);

    File downloadFile(String key);

    File getDirectory(String key) throws IOException;

    File[] listFiles(String key) throws IOException;

    long finishDownload(String key, Integer resourceId, boolean zip, String compression) throws IOException;

    void deleteFile(String key);
}
