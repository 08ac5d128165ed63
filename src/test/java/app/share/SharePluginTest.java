/*
 * Drives the share host API against a Robolectric activity. A share message makes the plugin start
 * a chooser for result, the test plays the user's pick and the return to the activity, and the
 * plugin then replies the chosen package. Replies arrive asynchronously into an AtomicReference,
 * so helpers poll for both the chooser and the reply. The last test covers the error replies for a
 * missing file, a second share while one is open, and a detached activity.
 */
package app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Looper;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BasicMessageChannel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import landatro.bible.app.MainActivity;
import landatro.platform.system.android.pigeon.Android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import testing.DartSide;

@RunWith(RobolectricTestRunner.class)
public class SharePluginTest {
    /** Sends a share of {@code text} (and the file at {@code path}, if any); the reply lands in the returned reference. */
    private static AtomicReference<Object> share(FlutterEngine engine, String text, String path) {
        // Without a path no target list is sent. With one, the three-element list carries the file
        // name the copy is shared under and the path to copy from.
        ArrayList<Object> target = path == null ? null : new ArrayList<>(Arrays.asList("verse.png", path, null));
        Android.ShareRequest request = Android.ShareRequest.fromList(new ArrayList<>(Arrays.asList("Share with", text, target, "Verse")));
        AtomicReference<Object> reply = new AtomicReference<>();
        new BasicMessageChannel<>(DartSide.messenger(engine), "dev.flutter.pigeon.platform_system.PlatformShareHostApi.share",
                Android.ShareCodec.INSTANCE).send(new ArrayList<>(List.of(request)), reply::set);
        return reply;
    }

    private static ShadowActivity.IntentForResult awaitChooser(MainActivity activity) {
        AtomicReference<ShadowActivity.IntentForResult> started = new AtomicReference<>();
        // getNextStartedActivityForResult removes the entry it returns, so updateAndGet keeps the
        // first one found instead of polling again and losing it.
        DartSide.await(() -> started.updateAndGet(s -> s != null ? s : shadowOf(activity).getNextStartedActivityForResult()) != null);
        assertEquals(Intent.ACTION_CHOOSER, started.get().intent.getAction());
        return started.get();
    }

    /** The user picks {@code packageName} in the chooser: the system reports it, then returns to the activity. */
    private static void choose(MainActivity activity, ShadowActivity.IntentForResult chooser, String packageName) throws IntentSender.SendIntentException {
        // From API 35 the chooser keeps the sender under EXTRA_CHOOSER_RESULT_INTENT_SENDER.
        IntentSender sender = chooser.intent.getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER);
        // The chosen component reaches the plugin through the chooser's IntentSender, as the
        // system would send it.
        sender.sendIntent(activity, 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, new ComponentName(packageName, packageName + ".Share")), null, null);
        // Idling runs what that send queued on the main looper, so the plugin knows the pick
        // before the activity result arrives.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, null);
    }

    private static Object value(AtomicReference<Object> reply) {
        // Element 0 of a success reply is the result. For an error reply the tests only search its
        // text.
        DartSide.await(() -> reply.get() != null);
        return ((List<?>) reply.get()).get(0);
    }

    @Test
    public void textShareRepliesTheChosenPackage() throws Exception {
        MainActivity activity = DartSide.start();
        AtomicReference<Object> reply = share(activity.getFlutterEngine(), "For God so loved the world", null);
        ShadowActivity.IntentForResult chooser = awaitChooser(activity);
        // The test pins the request code that the chooser is started with.
        assertEquals(10, chooser.requestCode);
        Intent sent = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals("For God so loved the world", sent.getStringExtra(Intent.EXTRA_TEXT));

        choose(activity, chooser, "com.example.chat");
        // The reply wraps the package name picked in choose in a StringHolder.
        assertEquals("com.example.chat", ((Android.StringHolder) value(reply)).value);
    }

    @Test
    public void fileShareGoesThroughTheFileProvider() throws Exception {
        MainActivity activity = DartSide.start();
        File picture = new File(activity.getFilesDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[] {1, 2, 3});
        }
        AtomicReference<Object> reply = share(activity.getFlutterEngine(), "Verse image", picture.getPath());
        ShadowActivity.IntentForResult chooser = awaitChooser(activity);

        Intent sent = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", sent.getType());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("app.bible.daily.verses.video.share", stream.getAuthority());
        // The shared name is the target's file name with a prefix before an underscore.
        assertTrue(stream.getLastPathSegment().endsWith("_verse.png"));
        // The plugin shares a copy under the cache dir's yv_share_provider folder, and its three
        // bytes show the content was copied whole.
        File copy = new File(new File(activity.getCacheDir(), "yv_share_provider"), stream.getLastPathSegment());
        assertEquals(3, copy.length());

        choose(activity, chooser, "com.example.photos");
        assertEquals("com.example.photos", ((Android.StringHolder) value(reply)).value);
    }

    @Test
    public void failedInProgressAndDetachedSharesReplyErrors() throws IOException {
        MainActivity activity = DartSide.start();
        FlutterEngine engine = activity.getFlutterEngine();
        AtomicReference<Object> missing = share(engine, "x", new File(activity.getFilesDir(), "missing.png").getPath());
        assertTrue(value(missing).toString().contains("FileNotFoundException"));

        AtomicReference<Object> first = share(engine, "first", null);
        // The second share is sent while the first still waits for a chooser result, so only the
        // second is refused.
        AtomicReference<Object> second = share(engine, "second", null);
        assertTrue(value(second).toString().contains("OPERATION_IN_PROGRESS"));

        // Detaching ends the pending first share with an error, and shares made after that fail at
        // once.
        engine.getActivityControlSurface().detachFromActivity();
        assertTrue(value(first).toString().contains("Activity detached"));
        assertTrue(value(share(engine, "third", null)).toString().contains("No activity attached"));
    }
}
