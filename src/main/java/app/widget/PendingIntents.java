/*
 * Holds the extra-key names that mark where a launch came from, and builds activity PendingIntents
 * that resolve only inside this app's package.
 */
package app.widget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

public abstract class PendingIntents {
    public static String SOURCE_KEY = "yv_ref_source";
    public static String SOURCE_SUBTYPE_KEY = "yv_ref_source_subtype";
    public static String SOURCE_ACTION_KEY = "yv_ref_source_action";

    /**
     * FLAG_CANCEL_CURRENT cancels any existing matching PendingIntent before creating the new one,
     * so copies handed out earlier stop working. The intent is implicit, and setPackage limits
     * resolution to this app.
     */
    public static PendingIntent buildPendingIntent(Context context, String action, String uri, int requestCode, Bundle bundle) {
        int flags = PendingIntent.FLAG_CANCEL_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        }
        // A null uri yields an action-only intent with no data.
        Intent intent = uri == null ? new Intent(action) : new Intent(action, Uri.parse(uri));
        intent.setPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return PendingIntent.getActivity(context, requestCode, intent, flags);
    }
}
