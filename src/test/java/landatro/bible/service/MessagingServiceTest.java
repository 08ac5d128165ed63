/*
 * Exercises MessagingService's two paths: token registration and data-message notifications. The
 * token test stores a token as FCM would and serves the registration endpoint over local HTTPS. It
 * hands the service a NEW_TOKEN intent, then waits for the NotificationTask work to end and checks
 * the posted form body and the token listeners. Switching the server's status to 500 makes the
 * next task fail. The other tests call onMessageReceived directly and read the shadow
 * NotificationManager.
 */
package landatro.bible.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import landatro.platform.system.android.notificationmanager.MessagingService.TokenListener;

import testing.DartSide;
import testing.HostServer;

@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {
    /** The app's FCM sender (gcm_defaultSenderId). */
    private static final String SENDER = "123456789000";
    /**
     * A static list shared across the process, so the test removes its listener in finally.
     */
    @SuppressWarnings("unchecked")
    private static final List<TokenListener> TOKEN_LISTENERS = MessagingService.tokenListeners;

    private final List<String> posts = new CopyOnWriteArrayList<>();
    /**
     * The status the registration server answers with. 204 lets the task succeed; the test later
     * sets 500.
     */
    private final AtomicInteger status = new AtomicInteger(204);

    @Test
    public void newTokenFromFcmIsPostedWithTheInstallationIdAndA500FailsTheTask() throws Exception {
        DartSide.start();
        Context context = RuntimeEnvironment.getApplication();
        fcmHoldsToken(context, "token-1");
        List<String> heard = new CopyOnWriteArrayList<>();
        TokenListener listener = heard::add;
        TOKEN_LISTENERS.add(listener);
        HttpsServer server = registrationServer();
        try {
            FirebaseMessagingService service = DartSide.messagingService();
            Intent newToken = new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-1");

            service.handleIntent(newToken);
            // Waits until the network is up and exactly one NotificationTask exists, in the
            // SUCCEEDED state.
            DartSide.await(() -> DartSide.networkUp() && states(context).equals(List.of(WorkInfo.State.SUCCEEDED)));
            com.google.android.gms.tasks.Task<String> idTask = FirebaseInstallations.getInstance().getId();
            DartSide.await(idTask::isComplete);
            String id = idTask.getResult();
            // The body is form-encoded, so the installation id is URL-encoded to match; the
            // listener heard the new token once.
            assertEquals(List.of("POST id=" + URLEncoder.encode(id, "UTF-8") + "&token=token-1"), posts);
            assertEquals(List.of("token-1"), heard);

            status.set(500);
            service.handleIntent(newToken);
            // The second run ends FAILED, yet a second POST was recorded, so the 500 came back
            // from a request that was sent.
            DartSide.await(() -> DartSide.networkUp() && states(context).contains(WorkInfo.State.FAILED));
            assertEquals(2, posts.size());
        } finally {
            server.stop(0);
            TOKEN_LISTENERS.remove(listener);
        }
    }

    @Test
    public void dataMessageIsShownAsNotification() {
        DartSide.start();
        MessagingService service = Robolectric.buildService(MessagingService.class).create().get();

        // The data keys supply the channel, title, text and the URL. The message id becomes the
        // notification tag, with id 0.
        service.onMessageReceived(new RemoteMessage.Builder(SENDER + "@fcm.googleapis.com").setMessageId("m-1")
                .addData("channel_id", "verses").addData("title", "Verse of the day").addData("body", "John 3:16")
                .addData("url", "https://reader.example/JHN.3.16").build());

        DartSide.await(() -> notifications().getNotification("m-1", 0) != null);
        Notification shown = notifications().getNotification("m-1", 0);
        assertEquals("verses", shown.getChannelId());
        assertEquals("Verse of the day", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("John 3:16", shown.extras.getString(Notification.EXTRA_TEXT));
        // The URL becomes the data of the notification's content intent.
        assertEquals("https://reader.example/JHN.3.16",
                shadowOf(shown.contentIntent).getSavedIntent().getDataString());
    }

    @Test
    public void messageWithoutChannelOrTitleIsNotShown() {
        DartSide.start();
        MessagingService service = Robolectric.buildService(MessagingService.class).create().get();

        // One message lacks channel_id and the other lacks title; neither produces a notification.
        service.onMessageReceived(new RemoteMessage.Builder(SENDER + "@fcm.googleapis.com").setMessageId("m-2")
                .addData("title", "Verse of the day").build());
        service.onMessageReceived(new RemoteMessage.Builder(SENDER + "@fcm.googleapis.com").setMessageId("m-3")
                .addData("channel_id", "verses").build());

        assertTrue(notifications().getAllNotifications().isEmpty());
    }

    private static org.robolectric.shadows.ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * The states are sorted so list comparisons do not depend on order. Checked exceptions from
     * get are rethrown as AssertionError so this can be called inside await lambdas.
     */
    private static List<WorkInfo.State> states(Context context) {
        try {
            return WorkManager.getInstance(context).getWorkInfosByTag(NotificationTask.class.getName()).get()
                    .stream().map(WorkInfo::getState).sorted().toList();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Plays FCM's part: the token that FCM has stored for the app when it hands on a new token. */
    private static void fcmHoldsToken(Context context, String token) throws Exception {
        // Creates the no-backup marker file and stores the token entry for SENDER, with the token,
        // the current versionCode and a timestamp.
        new File(ContextCompat.getNoBackupFilesDir(context), "com.google.android.gms.appid-no-backup").createNewFile();
        String version = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        context.getSharedPreferences("com.google.android.gms.appid", 0).edit().putString("|T|" + SENDER + "|*",
                new JSONObject().put("token", token).put("appVersion", version)
                        .put("timestamp", System.currentTimeMillis()).toString()).commit();
    }

    /** Plays notifications.example on port 443, answering registrations with {@link #status}. */
    private HttpsServer registrationServer() throws Exception {
        // Each request is recorded as its method and body. The response has no body, given by the
        // length -1.
        HttpsServer server = HostServer.https();
        server.createContext("/api/v1/notifications/register", exchange -> {
            posts.add(exchange.getRequestMethod() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(status.get(), -1);
            exchange.close();
        });
        server.start();
        return server;
    }
}
