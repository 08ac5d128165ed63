/*
 * Adds the display's pixel size, dpi and density factors as tags, read from system resources
 * rather than from the passed context.
 */
package app.deviceinfo;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.List;

import workmanager.tags.TagFactory;
import workmanager.tags.TagProvider;

/**
 * Collects display information.
 */
public class DisplayInfoCollector implements TagProvider {
    @Override
    public void addTags(Context context, List tags) {
        // Resources.getSystem() gives system-wide metrics, not metrics adjusted for this app's
        // configuration, and the context argument goes unused.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        tags.add(TagFactory.createTag("display.height", Integer.toString(metrics.heightPixels)));
        tags.add(TagFactory.createTag("display.width", Integer.toString(metrics.widthPixels)));
        tags.add(TagFactory.createTag("display.dpi", Integer.toString(metrics.densityDpi)));
        tags.add(TagFactory.createTag("display.density", Float.toString(metrics.density)));
        // scaledDensity includes the user's font scale, so it can differ from density.
        tags.add(TagFactory.createTag("display.density.scaled", Float.toString(metrics.scaledDensity)));
    }
}
