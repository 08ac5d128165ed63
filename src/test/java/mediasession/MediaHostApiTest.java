/*
 * Tests the media host channel through which Dart drives playback: queues, transport controls, a
 * sleep timer, texture output and artwork, and behaviour when no media service is connected. start
 * optionally binds MediaService, installs an entrypoint handler that records in heard every
 * PlatformMediaFlutterApi event the host pushes, and starts the app. call sends a host method over
 * pigeon and returns the raw reply list. Playback advances with the main looper's clock, so run
 * steps it in 10 ms increments until a condition holds.
 */
package mediasession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.Icon;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BasicMessageChannel;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import landatro.platform.media.service.MediaService;
import landatro.platform.system.android.pigeon.Android;
import landatro.platform.system.android.pigeon.MediaHostApiSetup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import testing.DartSide;
import testing.MediaSystem;

/**
 * MediaSystem's shadows replace the platform media session, controller and controls for these
 * tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MediaSystem.Session.class, MediaSystem.Controller.class, MediaSystem.Controls.class})
public class MediaHostApiTest {
    private static final String HOST = "dev.flutter.pigeon.platform_system.PlatformMediaHostApi.";
    private static final String EVENTS = "dev.flutter.pigeon.platform_system.PlatformMediaFlutterApi.";

    /** What the host pushed to Dart, by PlatformMediaFlutterApi method. */
    private final Map<String, List<Object>> heard = new ConcurrentHashMap<>();
    // Main engine of the started app, which call uses for every host method.
    private FlutterEngine engine;
    // Set only by start(true) and left null otherwise, which tearDown checks before destroying it.
    private MediaService mediaService;

    @After
    public void tearDown() {
        FlutterEngine.setDartEntrypointHandler(null);
        if (mediaService != null) {
            // As when the process ends: the service and its player go, so no player event reaches the next test.
            mediaService.onDestroy();
        }
    }

    @Test
    public void playsQueueFromDart() throws IOException {
        start(true);
        // A void method's successful reply is a list holding one null.
        assertEquals(Collections.singletonList(null), call("playFromQueue", queue(Android.RepeatMode.ONE)));
        run(() -> state() == Android.PlaybackMediaState.PLAYING);
        // The first queue item is expected to be active, reported with id 0.
        assertEquals(0L, (long) playbackState().activeItemId);
        Android.MediaItem metadata = (Android.MediaItem) reply(call("getMetadata", null));
        assertEquals("audio://a", metadata.id);
        assertEquals("First", metadata.title);
        assertTrue(metadata.mediaUrl.endsWith("First.wav"));
        // Dart must also hear the new metadata, not only see it through getMetadata.
        run(() -> heardMetadata("First"));

        // playFromId switches to the second queue item by its media id.
        call("playFromId", List.of("audio://b"));
        run(() -> heardMetadata("Second") && state() == Android.PlaybackMediaState.PLAYING);
    }

    @Test
    public void transportControlsChangeTheState() throws IOException {
        start(true);
        call("prepareFromQueue", queue(Android.RepeatMode.ONE));
        // prepareFromQueue loads the queue without starting it, so the state settles on PAUSED.
        run(() -> state() == Android.PlaybackMediaState.PAUSED);
        call("play", null);
        run(() -> state() == Android.PlaybackMediaState.PLAYING);
        call("pause", null);
        run(() -> state() == Android.PlaybackMediaState.PAUSED);
        call("seekTo", List.of(1000L));
        // A seek shows up both as a seek event pushed to Dart and as the new position in the
        // playback state.
        run(() -> heard.containsKey("seek") && playbackState().position == 1000L);
        call("skipToNext", null);
        run(() -> heardMetadata("Second"));
        call("setPlaybackSpeed", List.of(1.5));
        call("play", null);
        run(() -> state() == Android.PlaybackMediaState.PLAYING && playbackState().speed == 1.5);

        // The sleep timer starts while playing: Dart hears its length, then the pause when it runs out.
        call("setTimer", List.of(300L));
        // While the timer runs, the playback state's timestamp holds its length, 300.
        run(() -> playbackState().timestamp == 300L);
        // timerChanged carries 300 when the timer is set and 0 when it runs out, after which the
        // last state Dart heard is PAUSED.
        run(() -> heardState() == Android.PlaybackMediaState.PAUSED && List.of(300L, 0L).equals(heard("timerChanged")));
    }

    @Test
    public void textureIsAttachedAndReleased() throws IOException {
        start(true);
        call("prepareFromQueue", queue(Android.RepeatMode.ONE));
        // The session plays onto a Surface of the texture whose id Dart gets.
        long id = ((Number) reply(call("attachTexture", null))).longValue();
        assertEquals(id, (long) ReflectionHelpers.getField(mediaService, "surfaceKey"));
        assertNotNull(mediaService.getSurface());
        assertEquals(Collections.singletonList(null), call("detachTexture", null));
        // The Surface may be released only after detachTexture returns, so the test waits for it
        // instead of asserting at once.
        DartSide.await(() -> mediaService.getSurface() == null);
    }

    @Test
    public void artworkReachesTheNotificationAndDart() throws IOException {
        List<String> requested = new CopyOnWriteArrayList<>();
        // The relative path assumes the working directory is the module root.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/yv_logo.png"));
        // Port 0 takes a free port, which is read back below to build the artwork URLs.
        HttpServer art = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        art.createContext("/", exchange -> {
            requested.add(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        art.start();
        try {
            String base = "http://127.0.0.1:" + art.getAddress().getPort() + "/";
            start(true);
            List<Object> queue = queue(Android.RepeatMode.ONE);
            for (Android.PlayerQueueItem item : ((Android.PlayerQueue) queue.get(0)).getItems()) {
                // Each item's artwork URL ends in its title, so the server's request log shows
                // which item's art was fetched.
                item.getMetadata().setArtworkUrl(base + item.getMetadata().getTitle() + ".png");
            }
            call("prepareFromQueue", queue);
            // Waits until the first artwork has been fetched and set as the media notification's
            // large icon.
            run(() -> requested.contains("/First.png") && largeIcon() != null);
            assertEquals(base + "First.png", ((Android.MediaItem) reply(call("getMetadata", null))).artworkUrl);
            call("skipToNext", null);
            run(() -> requested.contains("/Second.png"));
            assertEquals(base + "Second.png", ((Android.MediaItem) reply(call("getMetadata", null))).artworkUrl);
        } finally {
            art.stop(0);
        }
    }

    /** The large icon of the media notification, null while it has none or is not shown. */
    private static Icon largeIcon() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Looks the media notification up by its id; it is null until posted.
        Notification notification = shadowOf(manager).getNotification(45881);
        return notification == null ? null : notification.getLargeIcon();
    }

    @Test
    public void withoutConnectionCommandsDoNothing() {
        start(false);
        // Without the service, the host reports disconnected to Dart.
        run(() -> heard.containsKey("disconnected"));
        // A command still answers success, and getPlaybackState answers null, since nothing is
        // connected.
        assertEquals(Collections.singletonList(null), call("play", null));
        assertNull(reply(call("getPlaybackState", null)));
        List<?> error = (List<?>) call("attachTexture", null);
        // Methods that need the controls reply with a pigeon error list whose first entry is the
        // exception's text.
        assertEquals("java.lang.IllegalStateException: missing controls", error.get(0));
    }

    /**
     * Starts App and MainActivity with the Dart side listening to the host's events; with
     * {@code service}, MediaService runs and can be bound, as on a device.
     */
    private void start(boolean service) {
        if (service) {
            mediaService = DartSide.bindMediaService();
        }
        // Installed before DartSide.start, because the handler runs as each new engine's Dart
        // entrypoint.
        FlutterEngine.setDartEntrypointHandler(engine -> {
            for (String event : List.of("playbackStateChanged", "metadataChanged", "seek", "seekAdjustment",
                    "timerChanged", "connected", "disconnected")) {
                new BasicMessageChannel<>(DartSide.messenger(engine), EVENTS + event, MediaHostApiSetup.getCodec())
                        .setMessageHandler((message, reply) -> {
                            heard.computeIfAbsent(event, key -> new ArrayList<>()).add(message);
                            // PlatformMediaFlutterApi methods return nothing, so every event gets
                            // an empty reply.
                            reply.reply(new ArrayList<>());
                        });
            }
        });
        engine = DartSide.start().getFlutterEngine();
    }

    private Object call(String method, Object args) {
        return DartSide.call(engine, HOST + method, MediaHostApiSetup.getCodec(), args);
    }

    private static Object reply(Object reply) {
        // A pigeon reply holds its result at index 0.
        return ((List<?>) reply).get(0);
    }

    private Android.PlaybackInfo playbackState() {
        return (Android.PlaybackInfo) reply(call("getPlaybackState", null));
    }

    private Android.PlaybackMediaState state() {
        Android.PlaybackInfo info = playbackState();
        // Null while the host has no playback state, as when no service is connected.
        return info == null ? null : info.state;
    }

    /** The first argument of each message pushed on {@code event}. */
    private List<Object> heard(String event) {
        List<Object> args = new ArrayList<>();
        // Each message is a pigeon argument list whose first argument is the event's payload.
        for (Object message : heard.getOrDefault(event, List.of())) {
            args.add(((List<?>) message).get(0));
        }
        return args;
    }

    private Android.PlaybackMediaState heardState() {
        List<Object> all = heard("playbackStateChanged");
        // Only the latest pushed state counts; earlier states stay in heard.
        return all.isEmpty() ? null : ((Android.PlaybackInfo) all.get(all.size() - 1)).state;
    }

    private boolean heardMetadata(String title) {
        List<Object> all = heard("metadataChanged");
        return !all.isEmpty() && title.equals(((Android.MediaItem) all.get(all.size() - 1)).title);
    }

    /** A two-item audio queue of one-and-a-half-second tones, starting at the first. */
    private static List<Object> queue(Android.RepeatMode repeat) throws IOException {
        Android.PlayerQueue queue = new Android.PlayerQueue();
        queue.setId("queue");
        queue.setInitialQueueItemId("audio://a");
        queue.setItems(List.of(item("audio://a", "First"), item("audio://b", "Second")));
        queue.setRepeatMode(repeat);
        return List.of(queue);
    }

    private static Android.PlayerQueueItem item(String id, String title) throws IOException {
        // Each tone file is rewritten in the cache directory under its title, so the media URL
        // ends in that title.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), title + ".wav");
        MediaSystem.writeTone(file, 1500);
        Android.MediaItem media = new Android.MediaItem.MediaItemBuilder().setId(id).setTitle(title)
                .setMediaUrl("file://" + file.getPath()).build();
        Android.PlayerQueueItem item = new Android.PlayerQueueItem();
        item.setId(id);
        item.setType(Android.MediaType.AUDIO);
        item.setMetadata(media);
        return item;
    }

    /** Advances the clock in small steps (the player's thread runs on it) until done holds. */
    private static void run(BooleanSupplier done) {
        // At most 3000 steps of 10 ms, 30 seconds of clock time, each followed by a 1 ms real
        // pause.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checked once more after the loop, so a condition that became true on the last step still
        // passes.
        assertTrue("timed out", done.getAsBoolean());
    }
}
