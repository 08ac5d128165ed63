/*
 * Checks LocalizationHostApi.getLocalizationFile with the standard codec. For "bible", the reply
 * is a one-element list holding the exact text of the raw localization_bible.json. For an unknown
 * id, the reply is an error list whose first entry is the exception's string and whose second is
 * its class's simple name.
 */
package landatro.bible.app;

import static org.junit.Assert.assertEquals;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.StandardMessageCodec;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.DartSide;

@RunWith(RobolectricTestRunner.class)
public class LocalizationPluginTest {
    private static final String CHANNEL = "dev.flutter.pigeon.LocalizationHostApi.getLocalizationFile";

    @Test
    public void returnsTheFileTextOrFailsForAnUnknownId() throws Exception {
        FlutterEngine engine = DartSide.start().getFlutterEngine();

        // Read from disk by a path relative to the module, so the test must run with the module as
        // working directory.
        String bible = new String(Files.readAllBytes(Paths.get("src/main/res/raw/localization_bible.json")), StandardCharsets.UTF_8);
        assertEquals(List.of(bible), DartSide.call(engine, CHANNEL, new StandardMessageCodec(), new ArrayList<>(List.of("bible"))));

        List<?> error = (List<?>) DartSide.call(engine, CHANNEL, new StandardMessageCodec(), new ArrayList<>(List.of("klingon")));
        assertEquals("java.lang.Exception: missing localization: klingon", error.get(0));
        assertEquals("Exception", error.get(1));
    }
}
