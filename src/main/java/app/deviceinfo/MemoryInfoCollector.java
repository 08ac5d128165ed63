/*
 * Adds memory figures as tags from three sources: ActivityManager for device state, the Java
 * runtime for the VM heap and Debug for the native heap. Every value is a byte count except the
 * two flags.
 */
package app.deviceinfo;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import java.util.List;

import workmanager.tags.TagFactory;
import workmanager.tags.TagProvider;

/**
 * Collects memory information for VM, native, and device.
 */
public class MemoryInfoCollector implements TagProvider {
    @Override
    public void addTags(Context context, List tags) {
        // The cast assumes the returned service is a non-null ActivityManager, and both device
        // calls below rely on it.
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        tags.add(TagFactory.createTag("memory.low.device",
                Boolean.toString(activityManager.isLowRamDevice())));
        // totalMemory is the heap currently reserved, freeMemory is the unused part of it, and
        // maxMemory is the limit it may grow to.
        tags.add(TagFactory.createTag("memory.vm.total",
                Long.toString(Runtime.getRuntime().totalMemory())));
        tags.add(TagFactory.createTag("memory.vm.free",
                Long.toString(Runtime.getRuntime().freeMemory())));
        tags.add(TagFactory.createTag("memory.vm.max",
                Long.toString(Runtime.getRuntime().maxMemory())));
        tags.add(TagFactory.createTag("memory.native.heap",
                Long.toString(Debug.getNativeHeapSize())));
        tags.add(TagFactory.createTag("memory.native.free",
                Long.toString(Debug.getNativeHeapFreeSize())));
        tags.add(TagFactory.createTag("memory.native.allocated",
                Long.toString(Debug.getNativeHeapAllocatedSize())));
        // getMemoryInfo fills the passed object in place, so it must run before the four fields
        // below are read.
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(info);
        // These four tags come from one snapshot, so available, total, threshold and the low flag
        // describe the same moment.
        tags.add(TagFactory.createTag("memory.available", Long.toString(info.availMem)));
        tags.add(TagFactory.createTag("memory.total", Long.toString(info.totalMem)));
        tags.add(TagFactory.createTag("memory.threshold", Long.toString(info.threshold)));
        tags.add(TagFactory.createTag("memory.low", Boolean.toString(info.lowMemory)));
    }
}
