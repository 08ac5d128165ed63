/*
 * Toggles keep-awake through the screen host channel with the standard codec and checks the
 * activity window's flags after each reply.
 */
package app.screen;

import static org.junit.Assert.assertEquals;

import android.view.WindowManager;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.StandardMessageCodec;

import java.util.ArrayList;
import java.util.List;

import landatro.bible.app.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.DartSide;

@RunWith(RobolectricTestRunner.class)
public class ScreenAwakePluginTest {
    private static final String CHANNEL = "dev.flutter.pigeon.platform_system.PlatformScreenHostApi.setKeepAwake";

    @Test
    public void keepAwakeSetsAndClearsTheWindowFlag() {
        MainActivity activity = DartSide.start();
        FlutterEngine engine = activity.getFlutterEngine();

        // Each call replies a one-element list holding true, and the flag is already set by the
        // time the reply has returned.
        assertEquals(List.of(true), DartSide.call(engine, CHANNEL, new StandardMessageCodec(), new ArrayList<>(List.of(true))));
        assertEquals(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, keepScreenOn(activity));

        assertEquals(List.of(true), DartSide.call(engine, CHANNEL, new StandardMessageCodec(), new ArrayList<>(List.of(false))));
        assertEquals(0, keepScreenOn(activity));
    }

    private static int keepScreenOn(MainActivity activity) {
        // Masking leaves FLAG_KEEP_SCREEN_ON itself when set and 0 when clear, so other window
        // flags do not affect the check.
        return activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
    }
}
