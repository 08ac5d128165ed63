/*
 * Adds total and available bytes of the file system that holds the app's private files directory.
 */
package app.deviceinfo;

import android.content.Context;
import android.os.StatFs;

import java.util.List;

import workmanager.tags.TagFactory;
import workmanager.tags.TagProvider;

/**
 * Collects storage information.
 */
public class StorageInfoCollector implements TagProvider {
    @Override
    public void addTags(Context context, List tags) {
        // StatFs queries the whole volume containing this path, so the figures describe the
        // volume, not the directory.
        StatFs stat = new StatFs(context.getFilesDir().getAbsolutePath());
        tags.add(TagFactory.createTag("disk.total", Long.toString(stat.getTotalBytes())));
        tags.add(TagFactory.createTag("disk.available", Long.toString(stat.getAvailableBytes())));
    }
}
