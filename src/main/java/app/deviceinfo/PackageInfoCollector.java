/*
 * Adds this app's own package name, version name and version code as tags. A failed lookup passes
 * NameNotFoundException up to the caller.
 */
package app.deviceinfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.List;

import workmanager.tags.TagFactory;
import workmanager.tags.TagProvider;

/**
 * Collects package information.
 */
public class PackageInfoCollector implements TagProvider {
    @Override
    public void addTags(Context context, List tags) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = context.getPackageManager();
        // Flag 0 requests only the basic package info, which is enough for the name and version
        // fields.
        PackageInfo info = packageManager.getPackageInfo(
                context.getPackageName(),
                0
        );
        tags.add(TagFactory.createTag("package.name", info.packageName));
        tags.add(TagFactory.createTag("package.version", info.versionName));
        // From API 28 (P) the long version code is used; older releases only offer the int
        // versionCode, so both branches write the same key.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            tags.add(TagFactory.createTag("package.version.code",
                    Long.toString(info.getLongVersionCode())));
        } else {
            @SuppressWarnings("deprecation")
            String versionCode = Integer.toString(info.versionCode);
            tags.add(TagFactory.createTag("package.version.code", versionCode));
        }
    }
}
