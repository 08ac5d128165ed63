/*
 * Records which app the user picked from a share chooser so that a caller can read it once.
 * onReceive stores the chosen component's package in the static sharedPackage, and
 * consumeSharedPackage hands that value out and resets it.
 */
package landatro.platform.system.android.share;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class ShareBroadcastReceiver extends BroadcastReceiver {

    public static String sharedPackage;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!"landatro.share.SHARE".equals(intent.getAction())) {
            return;
        }

        ComponentName componentName = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
        if (componentName == null) {
            return;
        }

        sharedPackage = componentName.getPackageName();
    }

    /**
     * Returns the package of the last chosen share target and clears it.
     */
    public static String consumeSharedPackage() {
        String packageName = sharedPackage;
        sharedPackage = null;

        // On API 21 exactly, an empty result becomes the marker "unknown" instead of null.
        if (packageName == null && Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            packageName = "unknown";
        }

        return packageName;
    }
}
