/*
 * Builds one name/value PayloadHolder tag.
 */
package workmanager.tags;

import landatro.platform.system.android.pigeon.Android;

public abstract class TagFactory {
    public static Android.PayloadHolder createTag(String name, String value) {
        return new Android.PayloadHolder.Builder().setName(name).setValue(value).build();
    }
}
