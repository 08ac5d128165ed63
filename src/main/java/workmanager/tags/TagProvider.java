/*
 * Implementations append tags to the given list; a thrown NameNotFoundException is caught and
 * logged by TagCollector.
 */
package workmanager.tags;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.List;

import landatro.platform.system.android.pigeon.Android;

public interface TagProvider {
    void addTags(Context context, List<Android.PayloadHolder> list) throws PackageManager.NameNotFoundException;
}
