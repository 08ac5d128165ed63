/*
 * Round-trips dynamic shortcuts through the shortcuts host API. Two shortcuts are set, one of them
 * with a PNG icon, and then fetched. Each fetched shortcut is matched by id and compared by label
 * and intent.
 */
package app.shortcuts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import app.activity.IntentMessages;

import io.flutter.embedding.engine.FlutterEngine;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import landatro.bible.app.MainActivity;
import landatro.platform.system.android.pigeon.Android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.DartSide;

@RunWith(RobolectricTestRunner.class)
public class ShortcutsPluginTest {
    private static final String CHANNEL = "dev.flutter.pigeon.platform_system.PlatformShortcutsHostApi.";

    private static Android.ShortcutMessage shortcut(String id, String label, String data, byte[] icon) {
        // The intent names MainActivity explicitly and is turned into message form by
        // IntentMessages.fromIntent, whose list form the test later compares.
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(data), "text/html")
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        Android.ShortcutMessage.Builder builder = new Android.ShortcutMessage.Builder()
                .setId(id).setShortLabel(label).setIntent(IntentMessages.fromIntent(intent));
        if (icon != null) {
            // The icon is optional. When given, it is the raw PNG bytes wrapped by
            // IconMessage.fromList.
            builder.icon = Android.IconMessage.fromList(new ArrayList<>(List.of(icon)));
        }
        return builder.build();
    }

    private static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A 4 by 4 bitmap is enough to give real PNG bytes for the icon.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void setDynamicShortcutsThenGetReturnsThem() {
        FlutterEngine engine = DartSide.start().getFlutterEngine();
        List<Android.ShortcutMessage> sent = List.of(
                shortcut("votd", "Verse of the day", "https://www.bible.com/verse-of-the-day", null),
                shortcut("plans", "Plans", "https://www.bible.com/reading-plans", png()));

        Object set = DartSide.call(engine, CHANNEL + "setDynamicShortcuts", Android.ShortcutCodec.INSTANCE,
                new ArrayList<>(List.of(new ArrayList<>(sent))));
        assertEquals(set.toString(), 1, ((List<?>) set).size());
        // A successful set has no result, so the reply is a single null.
        assertNull(((List<?>) set).get(0));

        List<?> got = (List<?>) ((List<?>) DartSide.call(engine, CHANNEL + "getDynamicShortcuts",
                Android.ShortcutCodec.INSTANCE, null)).get(0);
        assertEquals(2, got.size());
        for (Android.ShortcutMessage expected : sent) {
            Android.ShortcutMessage back = (Android.ShortcutMessage) got.stream()
                    .filter(item -> ((Android.ShortcutMessage) item).getId().equals(expected.getId())).findFirst().get();
            assertEquals(expected.getShortLabel(), back.getShortLabel());
            assertEquals(expected.getIntent().toList(), back.getIntent().toList());
        }
    }
}
