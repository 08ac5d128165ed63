/*
 * Robolectric test that calls the bible_services method channel on a DartSide engine and checks
 * each answer against the packaged raw resources. The returned resource id must open the same
 * bytes as bundle.zip, and the two JSON methods must return the files' exact bytes. The version id
 * must equal the integer resource.
 */
package app.bible.packaged;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.bible.daily.verses.video.R;

import android.content.res.Resources;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.DartSide;

@RunWith(RobolectricTestRunner.class)
public class BibleServicesPluginTest {

    @Test
    public void returnsThePackagedResources() throws Exception {
        FlutterEngine engine = DartSide.start().getFlutterEngine();
        Resources resources = RuntimeEnvironment.getApplication().getResources();

        // The id is checked by the bytes it opens, not by its numeric value.
        int bundleId = (Integer) invoke(engine, "getPackagedResourceId");
        try (InputStream bundle = resources.openRawResource(bundleId)) {
            assertArrayEquals(Files.readAllBytes(Paths.get("src/main/res/raw/bundle.zip")), bundle.readAllBytes());
        }
        assertArrayEquals(Files.readAllBytes(Paths.get("src/main/res/raw/bibleversion.json")),
                (byte[]) invoke(engine, "getPackagedVersion"));
        assertArrayEquals(Files.readAllBytes(Paths.get("src/main/res/raw/version_items.json")),
                (byte[]) invoke(engine, "getPackagedVersionItems"));
        assertEquals(resources.getInteger(R.integer.version), invoke(engine, "getPackagedVersionId"));
    }

    private static Object invoke(FlutterEngine engine, String method) {
        AtomicReference<Object> reply = new AtomicReference<>();
        // The result callbacks store whatever arrives, and DartSide.await then polls until the
        // reference holds a non-null value.
        new MethodChannel(DartSide.messenger(engine), "bible_services").invokeMethod(method, null, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply.set(result);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                // An error stores only its code, so a failing call shows up as that string in an
                // assertion mismatch.
                reply.set(errorCode);
            }

            @Override
            public void notImplemented() {
                reply.set("notImplemented");
            }
        });
        DartSide.await(() -> reply.get() != null);
        return reply.get();
    }
}
