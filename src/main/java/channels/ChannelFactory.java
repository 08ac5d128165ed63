/*
 * Builds a NotificationChannel from an id, a user-visible name and an importance level in one
 * static call.
 */
package channels;

import android.app.NotificationChannel;

/** Creates notification channels (API 26 and later). */
public abstract class ChannelFactory {
    public static NotificationChannel create(String id, String name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
