/*
 * Confirms that the directories host API reports the same absolute paths the application context
 * gives, both for a named database and for the files directory. The database name is sent as the
 * only argument, and the files-directory call sends no arguments.
 */
package app.directories;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MessageCodec;

import java.util.ArrayList;
import java.util.List;

import landatro.platform.system.android.pigeon.PlatformDirectoriesHostApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.DartSide;

@RunWith(RobolectricTestRunner.class)
public class DirectoriesHostTest {
    private static final String HOST = "dev.flutter.pigeon.platform_system.PlatformDirectoriesHostApi.";

    @SuppressWarnings("unchecked")
    private static final MessageCodec<Object> CODEC = PlatformDirectoriesHostApi.getCodec();

    @Test
    public void databaseAndFilesPathsAreTheAppsOwn() {
        FlutterEngine engine = DartSide.start().getFlutterEngine();
        Context context = RuntimeEnvironment.getApplication();

        // The expected path is computed from the context, so the reply must equal getDatabasePath
        // for "verses.db" exactly, wrapped in a one-element list.
        assertEquals(List.of(context.getDatabasePath("verses.db").getAbsolutePath()),
                DartSide.call(engine, HOST + "getDatabasePath", CODEC, new ArrayList<>(List.of("verses.db"))));
        assertEquals(List.of(context.getFilesDir().getAbsolutePath()),
                DartSide.call(engine, HOST + "getFilesDirectory", CODEC, null));
    }
}
