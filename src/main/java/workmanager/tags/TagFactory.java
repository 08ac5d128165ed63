package workmanager.tags;

import landatro.platform.system.android.pigeon.Android;

public abstract class TagFactory {
    /**
     * Builds a single tag from the key and value exactly as given.
     */
    public static Android.PayloadHolder createTag(String str, String str2) {
        return new Android.PayloadHolder.Builder().setName(str).setValue(str2).build();
    }
}
