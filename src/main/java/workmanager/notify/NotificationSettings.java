package workmanager.notify;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.ByteBuffer;

import landatro.platform.system.android.pigeon.Android;
import landatro.platform.system.android.pigeon.NotificationManagerHostApi;

public abstract class NotificationSettings {
    public static final Object lock = new Object();
    public static volatile SharedPreferences prefs = null;

    public static String getChannelDescription(Context context) {
        return getPrefs(context).getString("channel.description", "Default Bible Notifications");
    }

    public static String getChannelId(Context context) {
        return getPrefs(context).getString("channel.id", "landatro.default");
    }

    public static String getChannelName(Context context) {
        return getPrefs(context).getString("channel.name", "Default");
    }

    public static Android.NotificationContent getDefaultNotification(Context context) {
        try {
            String encoded = getPrefs(context).getString("default.notification", null);
            if (encoded == null) {
                return null;
            }
            // Decoded with the flag used when saving; a corrupt or undecodable
            // value returns null, the same as when no default was ever stored.
            ByteBuffer buffer = ByteBuffer.wrap(Base64.decode(encoded, Base64.NO_WRAP));
            return (Android.NotificationContent) NotificationManagerHostApi.getCodec().decodeMessage(buffer);
        } catch (Exception e) {
            return null;
        }
    }

    public static SharedPreferences getPrefs(Context context) {
        // Double-checked lazy initialization of the shared preferences
        if (prefs == null) {
            synchronized (lock) {
                if (prefs == null) {
                    // The first caller's context opens the file, and later
                    // contexts reuse that instance.
                    prefs = context.getSharedPreferences("workmanager", Context.MODE_PRIVATE);
                }
            }
        }
        return prefs;
    }

    public static void setCallbackHandle(Context context, long callbackHandle) {
        getPrefs(context).edit().putLong("callback.handle", callbackHandle).apply();
    }

    /**
     * Encoding or storage errors are swallowed, so a failed save leaves the previously stored
     * default in place.
     */
    public static void setDefaultNotification(Context context, Android.NotificationContent notificationMessage) {
        try {
            ByteBuffer encodeMessage = NotificationManagerHostApi.getCodec().encodeMessage(notificationMessage);
            // Only the encoded bytes, from position to limit, are stored.
            byte[] bytes = new byte[encodeMessage.rewind().remaining()];
            encodeMessage.get(bytes);
            getPrefs(context).edit().putString("default.notification", Base64.encodeToString(bytes, Base64.NO_WRAP)).apply();
        } catch (Exception e) {
        }
    }
}
