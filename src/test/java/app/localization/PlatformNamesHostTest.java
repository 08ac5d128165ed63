/*
 * Checks that getPlatformNames turns each language tag into its display name, keeping the order
 * the tags were given in. The default locale is fixed first so the names come out in English.
 */
package app.localization;

import static org.junit.Assert.assertEquals;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MessageCodec;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import landatro.platform.system.android.pigeon.PlatformLocalizationHostApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.DartSide;

@RunWith(RobolectricTestRunner.class)
public class PlatformNamesHostTest {
    private static final String CHANNEL = "dev.flutter.pigeon.platform_system.PlatformLocalizationHostApi.getPlatformNames";

    @SuppressWarnings("unchecked")
    private static final MessageCodec<Object> CODEC = PlatformLocalizationHostApi.getCodec();

    @Test
    public void eachTagGetsItsDisplayNameInOrder() {
        FlutterEngine engine = DartSide.start().getFlutterEngine();
        // The names follow the default locale's language, so fixing it to US is what makes es-MX
        // read "Spanish (Mexico)".
        Locale.setDefault(Locale.US);

        assertEquals(List.of(List.of("Spanish (Mexico)", "Chinese (Traditional)")),
                DartSide.call(engine, CHANNEL, CODEC, new ArrayList<>(List.of(List.of("es-MX", "zh-Hant")))));
        // An empty tag list gets an empty name list back, wrapped like any result, not null.
        assertEquals(List.of(List.of()), DartSide.call(engine, CHANNEL, CODEC, new ArrayList<>(List.of(List.of()))));
    }
}
