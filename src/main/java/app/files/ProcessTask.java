/*
 * Carries the arguments of one submitRequest call to an executor thread, where run hands them
 * unchanged, in constructor order, to FileServiceBinder.addFileTask.
 */
package app.files;

import java.util.Map;

import fs.service.FileDeleter;

public final class ProcessTask implements Runnable {
    public final FileServiceBinder service;

    public final String requestId;

    public final String fileId;

    public final String name;

    public final String folder;

    public final String mimeType;

    public final String checksum;

    public final String source;

    public final Map extras;

    public final boolean overwrite;

    public final boolean verify;

    public final boolean notify;

    public final FileDeleter callback;

    /**
     * Stores each value as given; none of them is checked for null here.
     */
    public ProcessTask(FileServiceBinder serviceBinder, String requestId, String fileId, String name, String folder, String mimeType, String checksum, String source, Map extras, boolean overwrite, boolean verify, boolean notify, FileDeleter callback) {
        this.service = serviceBinder;
        this.requestId = requestId;
        this.fileId = fileId;
        this.name = name;
        this.folder = folder;
        this.mimeType = mimeType;
        this.checksum = checksum;
        this.source = source;
        this.extras = extras;
        this.overwrite = overwrite;
        this.verify = verify;
        this.notify = notify;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Position decides meaning in addFile: requestId becomes the Metadata path, fileId its
        // contentType, name its contentId, folder its name, mimeType its url, and source its
        // category. overwrite, verify and notify become dirty, includeThumbnails and recursive.
        FileServiceBinder.addFileTask(service, requestId, fileId, name, folder, mimeType, checksum, source, extras, overwrite, verify, notify, callback);
    }
}
