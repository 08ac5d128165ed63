/*
 * Copies a fixed set of device build properties into tags, one tag per property, and never touches
 * the context.
 */
package app.deviceinfo;

import android.content.Context;
import android.os.Build;

import java.util.Arrays;
import java.util.List;

import workmanager.tags.TagFactory;
import workmanager.tags.TagProvider;

/**
 * Collects device build information.
 */
public class BuildInfoCollector implements TagProvider {
    @Override
    public void addTags(Context context, List tags) {
        tags.add(TagFactory.createTag("build.manufacturer", Build.MANUFACTURER));
        tags.add(TagFactory.createTag("build.brand", Build.BRAND));
        tags.add(TagFactory.createTag("build.model", Build.MODEL));
        // The supported ABI array is flattened with Arrays.toString into a single bracketed,
        // comma-separated string.
        tags.add(TagFactory.createTag("build.abis", Arrays.toString(Build.SUPPORTED_ABIS)));
        tags.add(TagFactory.createTag("build.model_id", Build.ID));
        tags.add(TagFactory.createTag("build.board", Build.BOARD));
        tags.add(TagFactory.createTag("build.tags", Build.TAGS));
        tags.add(TagFactory.createTag("build.device", Build.DEVICE));
        tags.add(TagFactory.createTag("build.fingerprint", Build.FINGERPRINT));
        // SoC fields exist only from API 31 (S), so on older devices these two tags are absent
        // rather than empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            tags.add(TagFactory.createTag("build.manufacturer.soc", Build.SOC_MANUFACTURER));
            tags.add(TagFactory.createTag("build.model.soc", Build.SOC_MODEL));
        }
        // Hardware is added after the optional SoC pair, so its position in the list depends on
        // the API level.
        tags.add(TagFactory.createTag("build.hardware", Build.HARDWARE));
    }
}
