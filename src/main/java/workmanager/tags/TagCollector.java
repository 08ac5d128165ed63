/*
 * Builds a list of name/value tags by running a fixed set of device-info providers, in order,
 * against one shared list. Each provider appends its own tags. If a provider throws, the exception
 * is logged and the remaining providers still run, so the result can be partial but is never null.
 */
package workmanager.tags;

import android.content.Context;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.ArrayList;
import java.util.List;

import app.deviceinfo.BatteryInfoCollector;
import app.deviceinfo.BuildInfoCollector;
import app.deviceinfo.DisplayInfoCollector;
import app.deviceinfo.MemoryInfoCollector;
import app.deviceinfo.NetworkInfoCollector;
import app.deviceinfo.PackageInfoCollector;
import app.deviceinfo.ProcessorInfoCollector;
import app.deviceinfo.StorageInfoCollector;

import landatro.platform.system.android.pigeon.Android;

public abstract class TagCollector {
    /**
     * Array order is the order in which tags appear in the result.
     */
    public static TagProvider[] collectors = {
            new BuildInfoCollector(), new ProcessorInfoCollector(), new MemoryInfoCollector(), new PackageInfoCollector(), new NetworkInfoCollector(), new StorageInfoCollector(), new DisplayInfoCollector(), new BatteryInfoCollector()};

    public static List<Android.PayloadHolder> collectTags(Context context) {
        List<Android.PayloadHolder> tags = new ArrayList<>();
        for (TagProvider collector : collectors) {
            try {
                collector.addTags(context, tags);
            } catch (Exception e) {
                SentryLogcatAdapter.e("TagCollector", "Failed to collect tags", e);
            }
        }
        return tags;
    }
}
