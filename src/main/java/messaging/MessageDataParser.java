/*
 * Pulls the notification fields out of a push message's data bundle. isNotification decides
 * whether a notification should be built at all. The constructor then copies each field, leaving
 * null for any key that is missing.
 */
package messaging;

import android.os.Bundle;

/**
 * Reads the data bundle of an FCM push message into the fields of the notification it shows. A
 * message is a notification when it names the channel and carries a title.
 */
public class MessageDataParser {
    public static final String KEY_CHANNEL_ID = "channel_id";
    public static final String KEY_TITLE = "title";
    public static final String KEY_BODY = "body";
    public static final String KEY_IMAGE_URL = "image_url";
    public static final String KEY_URL = "url";
    // Set by FCM on every message, so each message gets a notification of its own.
    public static final String KEY_MESSAGE_ID = "google.message_id";

    public final String channelId;
    public final String title;
    public final String body;
    public final String imageUrl;
    public final String url;
    /**
     * Holds the message id, so it differs for every message; null when the key is missing.
     */
    public final String tag;

    /**
     * The constructor does not call isNotification, so callers test first; data must not be null
     * here, unlike in isNotification.
     */
    public MessageDataParser(Bundle data) {
        channelId = data.getString(KEY_CHANNEL_ID);
        title = data.getString(KEY_TITLE);
        body = data.getString(KEY_BODY);
        imageUrl = data.getString(KEY_IMAGE_URL);
        url = data.getString(KEY_URL);
        tag = data.getString(KEY_MESSAGE_ID);
    }

    public static boolean isNotification(Bundle data) {
        // Body, image and url are optional; only the channel id and the title are required.
        return data != null && data.getString(KEY_CHANNEL_ID) != null && data.getString(KEY_TITLE) != null;
    }
}
