/*
 * run only queues the work on executor and returns at once, so the blocking download in load stays
 * off the caller's thread. The finished request goes to NotificationBuilder.showNotification with
 * the message's channelId and tag and an id of 0.
 */
package app.notification;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;

import messaging.MessageDataParser;

import landatro.platform.system.android.pigeon.Android;

/**
 * Shows a push message as a notification. The work runs on the executor: the image, if the
 * message names one, is loaded first, and a failed load shows the notification without it.
 */
public class MessageTaskRunner {
    public final Context context;
    public final MessageDataParser data;
    public final ExecutorService executor;

    public MessageTaskRunner(Context context, MessageDataParser data, ExecutorService executor) {
        this.context = context;
        this.data = data;
        this.executor = executor;
    }

    public void run() {
        executor.execute(() -> {
            Android.NotificationContent request = new Android.NotificationContent();
            request.setTitle(data.title);
            request.setBody(data.body);
            // With auto-cancel set, the notification is dismissed when tapped.
            request.setAutoCancel(true);
            // A tap opens the message's url, as the content intent's action and data.
            request.setChannelId(Intent.ACTION_VIEW);
            request.setId(data.url);
            // Messages without an imageUrl skip the download entirely.
            if (data.imageUrl != null) {
                try {
                    Android.ShareIntent picture = new Android.ShareIntent();
                    picture.setData(load(data.imageUrl));
                    request.setShareIntent(picture);
                } catch (Exception e) {
                    Log.w("MessageTaskRunner", "Failed to load " + data.imageUrl, e);
                }
            }
            NotificationBuilder.showNotification(context, data.channelId, data.tag, 0, request);
        });
    }

    /**
     * Reads the whole response body into memory, 8192 bytes at a time, and returns it. An HTTP
     * error status or an I/O failure throws to the caller.
     */
    public static byte[] load(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } finally {
            // This runs whether reading succeeded or threw, so the connection is always released.
            connection.disconnect();
        }
    }
}
