/*
 * Checks the notification manager host API end to end. A channel created over the message channel
 * is listed back, and a posted notification shows up in the shadowed NotificationManager under its
 * tag and id, with title, text, progress and an action. A default notification set from Flutter is
 * read back through NotificationSettings. Notification content is built with fromList, so
 * positions in those lists select the fields.
 */
package app.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import landatro.platform.system.android.pigeon.Android;
import landatro.platform.system.android.pigeon.NotificationManagerHostApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.DartSide;
import workmanager.notify.NotificationSettings;

@RunWith(RobolectricTestRunner.class)
public class NotificationPluginTest {
    private static final String HOST = "dev.flutter.pigeon.platform_system.NotificationManagerHostApi.";

    /**
     * list((Object) null) builds the one-element list holding null that replies without a result
     * are compared with.
     */
    private static ArrayList<Object> list(Object... values) {
        return new ArrayList<>(Arrays.asList(values));
    }

    private static Object call(FlutterEngine engine, String method, Object... args) {
        // Arguments are always sent as a list, so getNotificationChannels sends an empty one.
        return DartSide.call(engine, HOST + method, NotificationManagerHostApi.getCodec(), list(args));
    }

    @Test
    public void dartCreatesListsAndPostsNotifications() {
        FlutterEngine engine = DartSide.start().getFlutterEngine();
        assertEquals(list((Object) null), call(engine, "createChannel", "verses", "Daily verses", "One verse a day"));

        // The reply wraps the channel list, whose first entry is the created "verses" channel,
        // enabled.
        List<?> channels = (List<?>) ((List<?>) call(engine, "getNotificationChannels")).get(0);
        Android.NotificationChannelState channel = (Android.NotificationChannelState) channels.get(0);
        assertEquals(List.of("verses", true), List.of(channel.id, channel.enabled));

        // By the assertions below, the third and fourth entries become title and text, the list
        // 10, 4, false becomes progress maximum 10 and current 4, and the request holding "Read"
        // becomes the first action.
        Android.NotificationContent chapter = Android.NotificationContent.fromList(list(null, null, "Verse of the day", "John 3:16", null, true,
                null, null, null, list(10L, 4L, false), null, null, null,
                list(Android.NotificationRequest.fromList(list(null, null, 7L, null, "Read")))));
        // The tag "daily" and id 3 are the keys getNotification looks the notification up by
        // below.
        assertEquals(list((Object) null), call(engine, "postNotification", "verses", "daily", 3L, chapter));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification("daily", 3);
        assertEquals("verses", shown.getChannelId());
        assertEquals("Verse of the day", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("John 3:16", shown.extras.getString(Notification.EXTRA_TEXT));
        // Progress is compared as ints because the extras hold ints, even though the content sent
        // longs.
        assertEquals(List.of(10, 4), List.of(shown.extras.getInt(Notification.EXTRA_PROGRESS_MAX),
                shown.extras.getInt(Notification.EXTRA_PROGRESS)));
        assertEquals("Read", shown.actions[0].title);
    }

    @Test
    public void defaultNotificationReadsBack() {
        FlutterEngine engine = DartSide.start().getFlutterEngine();
        // Only the title is set, and the rest of the content keeps its defaults.
        Android.NotificationContent chapter = new Android.NotificationContent();
        chapter.setTitle("Syncing verses");

        assertEquals(list((Object) null), call(engine, "setDefaultNotification", chapter));

        // The value is read straight from NotificationSettings, so the host must have stored it by
        // the time the call replied.
        assertEquals("Syncing verses",
                NotificationSettings.getDefaultNotification(RuntimeEnvironment.getApplication()).getTitle());
    }
}
