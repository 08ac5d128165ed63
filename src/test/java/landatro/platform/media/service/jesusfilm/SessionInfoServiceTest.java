/*
 * Checks that a finished, tracked video play reaches the analytics endpoint, and that the on-disk
 * event queue is emptied only when the post succeeds. Each test starts a local HTTPS server that
 * records every request in posts as its URI plus body. playTrackedVideo then drives the playback
 * registry through start, play and end for one session. It finds the SessionInfoService intent the
 * app started and runs it on the test thread, after which the assertions read posts and the queue
 * directory.
 */
package landatro.platform.media.service.jesusfilm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.media.PlaybackListenerRegistry;

import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import landatro.platform.media.service.MediaService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.DartSide;
import testing.HostServer;

@RunWith(RobolectricTestRunner.class)
public class SessionInfoServiceTest {
    /**
     * The tracking_id query parameter is what the test expects back as the posted event's refId.
     */
    private static final String VIDEO = "media://video/1_jf-0-0/en?video_id=42&tracking_id=1_529-jf-0-0";

    /**
     * Written from the server's handler thread and read by the test thread, hence a copy-on-write
     * list; each entry is the request URI, one space, then the body.
     */
    private final List<String> posts = new CopyOnWriteArrayList<>();

    @Test
    public void endedTrackedVideoIsPostedAndLeavesTheQueue() throws Exception {
        HttpsServer server = analyticsServer(204);
        try {
            File queue = playTrackedVideo();

            assertEquals(1, posts.size());
            assertTrue(posts.get(0).startsWith("/VideoPlayEvent/?apiKey=YOUR_API_KEY "));
            // The body starts after the first space, the separator the handler inserts; the
            // request URI holds no space, so indexOf finds that separator.
            JSONArray events = new JSONObject(posts.get(0).substring(posts.get(0).indexOf(' ') + 1)).getJSONArray("events");
            assertEquals(1, events.length());
            assertEquals("1_529-jf-0-0", events.getJSONObject(0).getString("refId"));
            // The ended notification's 60000 position is expected back as 60.0 seconds of viewing.
            assertEquals(60.0, events.getJSONObject(0).getDouble("mediaViewTimeInSeconds"), 0);
            // After a 204 answer the sent event's file is gone, leaving the queue directory empty.
            assertEquals(0, queue.listFiles().length);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void failedPostKeepsTheQueuedEvent() throws Exception {
        HttpsServer server = analyticsServer(500);
        try {
            File queue = playTrackedVideo();

            assertEquals(1, posts.size());
            // On a 500 answer the event was still posted once, but its file stays in the queue.
            assertEquals(1, queue.listFiles().length);
        } finally {
            server.stop(0);
        }
    }

    /**
     * Starts the app, and reports a tracked video that ends after a minute of viewing as MediaService
     * does; then runs the service that this starts. Returns the event queue.
     */
    private static File playTrackedVideo() {
        DartSide.start();
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(MediaService.class).create();
        PlaybackListenerRegistry.INSTANCE.notifyVideoStarting("s1", 1000, VIDEO);
        PlaybackListenerRegistry.INSTANCE.notifyVideoPlaying("s1", 0, 1500, VIDEO);
        // All three calls carry the same session id and URL, so together they describe one play
        // that ends after a minute.
        PlaybackListenerRegistry.INSTANCE.notifyVideoEnded("s1", 60000, 60000, 100000, VIDEO, 61500, false, false);

        Intent started;
        // Skips every other started service until the SessionInfoService intent; started is null
        // if the started services run out first.
        while ((started = shadowOf(app).getNextStartedService()) != null
                && !SessionInfoService.class.getName().equals(started.getComponent().getClassName())) {
            // other services the app started
        }
        // handleIntent runs the service's work on this thread, so the assertions that follow see
        // its post without waiting.
        Robolectric.buildIntentService(SessionInfoService.class, started).create().handleIntent();
        return new File(app.getCacheDir(), ".session-events");
    }

    /** Plays analytics.arclight.org on port 443, answering every post with {@code status}. */
    private HttpsServer analyticsServer(int status) throws Exception {
        HttpsServer server = HostServer.https();
        server.createContext("/", exchange -> {
            posts.add(exchange.getRequestURI() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // A length of -1 sends only the status, with no response body.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        return server;
    }
}
