/*
 * Feeds one incoming push message into the app's messaging service and follows it to every
 * consumer: the in-process listeners, a background Dart engine called over the WorkManager execute
 * channel, and the notification manager. The Dart entrypoint handler plays the background Dart
 * side. It records each execute call and answers with a SUCCESS status. tearDown clears the
 * handler so engines in later tests get none.
 */
package landatro.platform.system.android.notificationmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.firebase.messaging.RemoteMessage;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import landatro.platform.system.android.pigeon.Android;
import landatro.platform.system.android.workmanager.FlutterWorker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.DartSide;

@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {
    /**
     * Written by the execute handler and polled through DartSide.await, hence a concurrent list.
     */
    private final List<List<?>> executeCalls = new CopyOnWriteArrayList<>();

    @After
    public void tearDown() {
        FlutterEngine.setDartEntrypointHandler(null);
    }

    @Test
    public void fcmMessageRunsInBackgroundDartReachesTheListenersAndIsShownOnce() throws Exception {
        DartSide.start();
        List<String> heard = new CopyOnWriteArrayList<>();
        MessagingService.MessageListener listener = message -> heard.add(message.getMessageId());
        MessagingService.messageListeners.add(listener);
        // Every engine created from now on answers execute with a one-element reply holding a
        // SUCCESS status.
        FlutterEngine.setDartEntrypointHandler(engine -> new BasicMessageChannel<>(DartSide.messenger(engine),
                "dev.flutter.pigeon.platform_system.WorkManagerFlutterApi.execute", Android.WorkManagerFlutterApi.getCodec())
                .setMessageHandler((message, reply) -> {
                    executeCalls.add((List<?>) message);
                    reply.reply(new ArrayList<>(Arrays.asList(new Android.WorkStatusInfo.WorkStatusInfoBuilder()
                            .setStatus(Android.WorkStatus.SUCCESS).build())));
                }));
        try {
            // The intent carries the RECEIVE action of a delivered push, with the message id and
            // three data entries.
            DartSide.messagingService().handleIntent(new RemoteMessage.Builder("123456789000@fcm.googleapis.com")
                    .setMessageId("m-1").addData("channel_id", "verses").addData("title", "Verse of the day")
                    .addData("verse", "JHN.3.16").build().toIntent().setAction("com.google.android.c2dm.intent.RECEIVE"));
        } finally {
            // Removed in finally so a failing delivery does not leave this listener in the static
            // list for other tests.
            MessagingService.messageListeners.remove(listener);
        }

        // Listeners have already heard the message when handleIntent returns, so no waiting is
        // needed here.
        assertEquals(List.of("m-1"), heard);
        DartSide.await(() -> executeCalls.size() == 1);
        // Execute arguments are name, id and attributes; the message's data arrives as name=value
        // string attributes.
        assertEquals("notification-message", executeCalls.get(0).get(0));
        List<String> attributes = ((List<?>) executeCalls.get(0).get(2)).stream().map(Android.WorkAttribute.class::cast)
                .map(attribute -> attribute.getName() + "=" + attribute.getStringValue()).toList();
        assertTrue(attributes.containsAll(List.of("verse=JHN.3.16", "title=Verse of the day")));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits for the notification tagged with the message id and for the worker's success; the
        // size check then shows the message was shown only once.
        DartSide.await(() -> shadowOf(manager).getNotification("m-1", 0) != null && jobSucceeded());
        assertEquals(1, shadowOf(manager).size());
    }

    /**
     * Reads the first work item tagged with the worker's class name; any lookup failure becomes a
     * test failure.
     */
    private static boolean jobSucceeded() {
        try {
            return WorkManager.getInstance(RuntimeEnvironment.getApplication())
                    .getWorkInfosByTag(FlutterWorker.class.getName()).get().get(0).getState() == WorkInfo.State.SUCCEEDED;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
