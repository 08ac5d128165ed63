/*
 * Callers run prepare before any notification-channel call; below API 26 it throws
 * IllegalStateException instead of returning.
 */
package worker;

import android.os.Build;

/** Guards the notification-channel calls, which exist only from API 26. */
public abstract class ChannelSupport {
    public static void prepare() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            throw new IllegalStateException("Notification channels need API 26");
        }
    }
}
