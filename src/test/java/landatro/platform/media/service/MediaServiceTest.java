/*
 * Tests MediaService from a client's side, through a MediaBrowserCompat connection and a
 * MediaControllerCompat, with session, controller and transport-controls shadows from MediaSystem.
 * Queue items are generated WAV tones in the cache dir, loaded into MediaQueue.INSTANCE, and the
 * tests drive transport controls and custom actions while polling the playback state. The player
 * runs on the Robolectric main-looper clock, so run, runFor and step advance that looper 10 ms at
 * a time with a 1 ms real sleep between steps, letting both virtual and real time pass. Two
 * further cases check that each prepared video releases the previous Mux monitor and that
 * MediaArtContentProvider fetches artwork again after a broken response.
 */
package landatro.platform.media.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import app.media.MediaQueue;

import com.mux.stats.sdk.muxstats.MuxStatsExoPlayer;
import com.sun.net.httpserver.HttpServer;

import landatro.platform.system.android.pigeon.Android;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import testing.MediaSystem;

import testing.DartSide;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MediaSystem.Session.class, MediaSystem.Controller.class, MediaSystem.Controls.class})
public class MediaServiceTest {

    @Test
    public void playsTwoItemAudioQueue() throws IOException {
        DartSide.bindMediaService();
        DartSide.start();
        Application app = RuntimeEnvironment.getApplication();
        MediaControllerCompat controller = connect(app);
        MediaControllerCompat.TransportControls controls = controller.getTransportControls();

        // The second list gives each queue item a platform job, null for both here.
        MediaQueue.INSTANCE.setQueue(List.of(
                item(app, 0, "audio://a?usfm=JHN.1", "First", 60),
                item(app, 1, "audio://b?usfm=JHN.2", "Second", 60)), Arrays.asList(null, null));
        // Each item repeats, so the state is not raced by an item ending (the player runs faster than
        // the test's clock).
        MediaQueue.INSTANCE.setRepeatMode(1);
        controls.playFromMediaId("audio://a?usfm=JHN.1", new Bundle());
        run(() -> state(controller) == PlaybackStateCompat.STATE_PLAYING);
        // The active queue item id is the QueueItem id passed to item, 0 for the first.
        assertEquals(0, controller.getPlaybackState().getActiveQueueItemId());
        // The media notification shows the item's title.
        run(() -> notificationTitle(app).equals("First"));

        // The position advances (read while paused; a pause that lands just as the repeating item wraps
        // reads 0, so play on a little and look again).
        long position = 0;
        // Up to 20 tries; each plays for about 50 ms of clock, pauses and reads the position,
        // stopping once it is non-zero.
        for (int i = 0; i < 20 && position == 0; i++) {
            if (i > 0) {
                controls.play();
                run(() -> state(controller) == PlaybackStateCompat.STATE_PLAYING);
            }
            // runFor(50) is five 10 ms looper steps.
            runFor(50);
            controls.pause();
            run(() -> state(controller) == PlaybackStateCompat.STATE_PAUSED);
            position = controller.getPlaybackState().getPosition();
        }
        assertTrue(position > 0);
        // The recent-media storage holds the paused item.
        SharedPreferences recent = app.getSharedPreferences("media-service-storage", 0);
        // The key and value show the storage was written from the paused item's media id and
        // title.
        assertEquals("audio://a?usfm=JHN.1", recent.getString("recent_media_id", null));
        assertEquals("First", recent.getString("recent_title", null));

        controls.seekTo(5000);
        // The position must equal the seek target exactly, in milliseconds.
        run(() -> controller.getPlaybackState().getPosition() == 5000);
        controls.skipToNext();
        run(() -> controller.getPlaybackState().getActiveQueueItemId() == 1);

        Bundle speed = new Bundle();
        speed.putFloat("nuclei.SPEED", 1.5f);
        // The speed goes in the "nuclei.SPEED" float extra, and the state's playback speed must
        // then report 1.5.
        controls.sendCustomAction("nuclei.ACTION_SET_SPEED", speed);
        controls.play();
        run(() -> state(controller) == PlaybackStateCompat.STATE_PLAYING
                && controller.getPlaybackState().getPlaybackSpeed() == 1.5f);
        run(() -> notificationTitle(app).equals("Second"));

        // The sleep timer, set while paused, counts down once playback resumes and then pauses it.
        controls.pause();
        run(() -> state(controller) == PlaybackStateCompat.STATE_PAUSED);
        Bundle timer = new Bundle();
        // 200 ms of timer, reflected back in the session extras under the same key before play
        // resumes.
        timer.putLong("nuclei.TIMER", 200);
        controls.sendCustomAction("nuclei.ACTION_SET_TIMER", timer);
        run(() -> controller.getExtras() != null && controller.getExtras().getLong("nuclei.TIMER") == 200);
        controls.play();
        run(() -> state(controller) == PlaybackStateCompat.STATE_PLAYING);
        // No pause is sent after play, so reaching PAUSED shows the timer fired.
        run(() -> state(controller) == PlaybackStateCompat.STATE_PAUSED);
    }

    @Test
    public void autoContinueTurnedOffWhilePausedPausesBeforeTheItemEnds() throws IOException {
        DartSide.bindMediaService();
        DartSide.start();
        Application app = RuntimeEnvironment.getApplication();
        MediaControllerCompat controller = connect(app);
        MediaControllerCompat.TransportControls controls = controller.getTransportControls();
        // The item repeats, so only the pause that auto-continue schedules stops it.
        MediaQueue.INSTANCE.setQueue(List.of(item(app, 0, "audio://a", "First", 60)), Arrays.asList((Android.PlatformJob) null));
        MediaQueue.INSTANCE.setRepeatMode(1);
        controls.playFromMediaId("audio://a", new Bundle());
        run(() -> state(controller) == PlaybackStateCompat.STATE_PLAYING);
        controls.pause();
        run(() -> state(controller) == PlaybackStateCompat.STATE_PAUSED);

        Bundle off = new Bundle();
        off.putBoolean("nuclei.AUTO_CONTINUE", false);
        controls.sendCustomAction("nuclei.ACTION_SET_AUTO_CONTINUE", off);
        // 58000 ms is 2 s before the end of the 60 s tone, so the item end that auto-continue acts
        // on comes soon after play.
        controls.seekTo(58000);
        run(() -> controller.getPlaybackState().getPosition() == 58000);
        controls.play();
        // The position differing from 58000 shows playback advanced before the pause, so the pause
        // came from auto-continue and not from the earlier one.
        run(() -> state(controller) == PlaybackStateCompat.STATE_PAUSED && controller.getPlaybackState().getPosition() != 58000);
    }

    @Test
    public void eachPreparedVideoReleasesThePreviousMonitor() throws IOException {
        // The service instance is kept so its private muxStats field can be read by reflection.
        MediaService service = DartSide.bindMediaService();
        DartSide.start();
        Application app = RuntimeEnvironment.getApplication();
        MediaControllerCompat controller = connect(app);
        MediaQueue.INSTANCE.setQueue(List.of(item(app, 0, "video://a?video_id=1", "First", 1)),
                Arrays.asList((Android.PlatformJob) null));
        controller.getTransportControls().prepareFromMediaId("video://a?video_id=1", new Bundle());
        DartSide.await(() -> ReflectionHelpers.getField(service, "muxStats") != null);
        MuxStatsExoPlayer first = ReflectionHelpers.getField(service, "muxStats");
        controller.getTransportControls().prepareFromMediaId("video://a?video_id=1", new Bundle());
        // A second prepare of the same item must replace the monitor object, and the first one
        // must have been released.
        DartSide.await(() -> ReflectionHelpers.getField(service, "muxStats") != first);
        assertTrue(first.getReleased());
    }

    @Test
    public void artworkBrokenOffMidwayIsFetchedAgain() throws IOException {
        // The path is relative, so the test must run with the module directory as its working
        // directory.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/yv_logo.png"));
        AtomicInteger requests = new AtomicInteger();
        // Port 0 takes any free port; a response length of 0 makes the body chunked, so the
        // half-written body is a truncated stream.
        HttpServer art = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        art.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            if (requests.getAndIncrement() == 0) {
                // The first answer breaks off halfway: the connection closes before the last chunk.
                exchange.getResponseBody().write(png, 0, png.length / 2);
                exchange.getResponseBody().flush();
                throw new IOException("connection lost");
            }
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        art.start();
        try {
            Uri uri = Uri.parse("content://app.bible.daily.verses.video.media.art/art.png");
            // Maps the content URI the provider serves to the remote URL it fetches from.
            MediaArtContentProvider.Companion.getSources().put(uri,
                    Uri.parse("http://127.0.0.1:" + art.getAddress().getPort() + "/art.png"));
            ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
            // The broken first fetch surfaces as FileNotFoundException; the second open makes a
            // new request and returns the full image.
            assertThrows(FileNotFoundException.class, () -> resolver.openInputStream(uri));
            try (InputStream in = resolver.openInputStream(uri)) {
                assertArrayEquals(png, in.readAllBytes());
            }
        } finally {
            // Stops the server even when an assertion fails.
            art.stop(0);
        }
    }

    @Test
    public void missingFileEndsInError() throws IOException {
        DartSide.bindMediaService();
        DartSide.start();
        Application app = RuntimeEnvironment.getApplication();
        MediaControllerCompat controller = connect(app);
        MediaSessionCompat.QueueItem missing = item(app, 0, "audio://gone", "Gone", 1);
        // Deletes the tone just written, so the item's URI points at no file.
        new File(missing.getDescription().getMediaUri().getPath()).delete();

        MediaQueue.INSTANCE.setQueue(List.of(missing), Arrays.asList((Android.PlatformJob) null));
        // Repeat mode 0, so the missing file cannot be covered by a repeat.
        MediaQueue.INSTANCE.setRepeatMode(0);
        controller.getTransportControls().playFromMediaId("audio://gone", new Bundle());
        // The queue's load policy retries a missing file with growing delays before the error.
        for (int i = 0; i < 600 && state(controller) != PlaybackStateCompat.STATE_ERROR; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep();
        }
        assertEquals(PlaybackStateCompat.STATE_ERROR, state(controller));
    }

    private static String notificationTitle(Application app) {
        // Returns the first posted notification that has a title, or an empty string so the equals
        // checks never meet null.
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            CharSequence title = notification.extras.getCharSequence(Notification.EXTRA_TITLE);
            if (title != null) {
                return title.toString();
            }
        }
        return "";
    }

    private static int state(MediaControllerCompat controller) {
        PlaybackStateCompat state = controller.getPlaybackState();
        // Gives -1 before any state exists, a value no real state has.
        return state == null ? -1 : state.getState();
    }

    // Holds the latest controller so a timeout in run can print its playback state.
    private static MediaControllerCompat lastController;

    private static MediaControllerCompat connect(Application app) {
        ComponentName name = new ComponentName(app, MediaService.class);
        // The empty ConnectionCallback is enough because connect polls isConnected instead.
        MediaBrowserCompat browser = new MediaBrowserCompat(app, name, new MediaBrowserCompat.ConnectionCallback(), null);
        browser.connect();
        DartSide.await(browser::isConnected);
        lastController = new MediaControllerCompat(app, browser.getSessionToken());
        return lastController;
    }

    private static MediaSessionCompat.QueueItem item(Application app, long id, String mediaId, String title, int seconds) throws IOException {
        // The file is named after the item id, so items in one queue need distinct ids; a later
        // test with the same id overwrites it.
        File file = new File(app.getCacheDir(), id + ".wav");
        // Writes seconds * 1000 ms of tone, for example 60000 ms for a 60 s item.
        MediaSystem.writeTone(file, seconds * 1000);
        return new MediaSessionCompat.QueueItem(new MediaDescriptionCompat.Builder()
                .setMediaId(mediaId).setTitle(title).setMediaUri(Uri.fromFile(file)).build(), id);
    }

    /** Advances the clock in small steps (the player's thread runs on it) until done holds. */
    private static void run(BooleanSupplier done) {
        // At most 3000 steps, 30 s of looper clock and at least 3 s of real time, before the
        // assertion reports a timeout.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            step();
        }
        assertTrue("timed out " + lastController.getPlaybackState(), done.getAsBoolean());
    }

    private static void runFor(long ms) {
        // Runs ms / 10 steps, so 50 gives five; values under 10 run none.
        for (long i = 0; i < ms / 10; i++) {
            step();
        }
    }

    private static void step() {
        // Each step advances the main looper by 10 ms and then sleeps 1 ms so the player's thread
        // gets real time too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        sleep();
    }

    private static void sleep() {
        try {
            Thread.sleep(1);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
