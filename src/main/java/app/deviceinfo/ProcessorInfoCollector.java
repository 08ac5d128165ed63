/*
 * Adds the number of processors available to the Java runtime as a single tag.
 */
package app.deviceinfo;

import android.content.Context;

import java.util.List;

import workmanager.tags.TagFactory;
import workmanager.tags.TagProvider;

/**
 * Collects processor information for VM.
 */
public class ProcessorInfoCollector implements TagProvider {
    @Override
    public void addTags(Context context, List tags) {
        // The count can change while the process runs, so the tag only reflects this call.
        int processors = Runtime.getRuntime().availableProcessors();
        tags.add(TagFactory.createTag("cpu.vm.processors", Integer.toString(processors)));
    }
}
