/*
 * Sends a launch message for one fixed URL on the URL-launcher host channel and checks what the
 * activity starts. While attached it must start a view intent for that URL. Once the engine is
 * detached from the activity, the reply is an error and nothing is started.
 */
package app.urllauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.ArrayList;
import java.util.List;

import landatro.bible.app.MainActivity;
import landatro.platform.system.android.pigeon.Android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.DartSide;

@RunWith(RobolectricTestRunner.class)
public class UrlLauncherPluginTest {
    private static final String URL = "https://www.bible.com/verse-of-the-day";

    private static List<?> launch(FlutterEngine engine) {
        // The URL is wrapped in a UrlHolder, the single argument of launch.
        return (List<?>) DartSide.call(engine, "dev.flutter.pigeon.platform_system.PlatformUrlLauncherHostApi.launch",
                Android.UrlHolderCodec.INSTANCE, new ArrayList<>(List.of(Android.UrlHolder.fromList(new ArrayList<>(List.of(URL))))));
    }

    @Test
    public void launchStartsTheViewIntentFromTheActivity() {
        MainActivity activity = DartSide.start();
        List<?> reply = launch(activity.getFlutterEngine());

        assertEquals(1, reply.size());
        // launch has no result, so success is a one-element list holding null.
        assertNull(reply.get(0));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(URL, started.getDataString());
    }

    @Test
    public void launchWithNoActivityRepliesTheError() {
        MainActivity activity = DartSide.start();
        // Detaching before the call leaves the plugin no activity to start from.
        activity.getFlutterEngine().getActivityControlSurface().detachFromActivity();

        List<?> reply = launch(activity.getFlutterEngine());
        assertTrue(reply.get(0).toString().contains("No activity attached"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
