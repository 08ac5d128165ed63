/*
 * Checks the preferences host API end to end. Handlers on the two Flutter-API channels collect
 * every change and removal notice the host sends back, while the test stores three typed values,
 * reads them back and removes one. Values are compared by their toList field lists, both as sent
 * and as returned by getValues.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.MessageCodec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import landatro.platform.system.android.pigeon.Android;
import landatro.platform.system.android.pigeon.Android.ConfigValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.DartSide;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefsPluginTest {
    private static final String HOST = "dev.flutter.pigeon.platform_system.PlatformPreferencesHostApi.";
    private static final String FLUTTER = "dev.flutter.pigeon.platform_system.PlatformPreferencesFlutterApi.";

    @Test
    public void valuesAreStoredReadRemovedAndBroadcast() {
        FlutterEngine engine = DartSide.start().getFlutterEngine();
        List<Object> events = new ArrayList<>();
        for (String method : List.of("onValueChanged", "onValueRemoved")) {
            new BasicMessageChannel<>(DartSide.messenger(engine), FLUTTER + method, Android.ConfigValueCodec.INSTANCE)
                    .setMessageHandler((message, reply) -> {
                        // A change notice carries the whole ConfigValue and a removal carries only
                        // the key, so events holds both kinds in arrival order.
                        events.add(((List<?>) message).get(0));
                        reply.reply(new ArrayList<>());
                    });
        }

        MessageCodec<Object> codec = Android.PreferencesHostApiCodec.INSTANCE;
        List<ConfigValue> values = List.of(
                new ConfigValue.ConfigValueBuilder().withKey("name").withLabel("John").build(),
                new ConfigValue.ConfigValueBuilder().withKey("count").withCount(3L).build(),
                new ConfigValue.ConfigValueBuilder().withKey("done").withFlag(true).build());
        for (ConfigValue value : values) {
            assertEquals(List.of(true), DartSide.call(engine, HOST + "setValue", codec, new ArrayList<>(List.of(value))));
        }
        DartSide.await(() -> events.size() == 3);
        // Index 1 being count shows that the notices come in the order the values were set.
        assertEquals("count", ((ConfigValue) events.get(1)).getKey());

        Map<String, List<Object>> stored = read(engine, codec);
        assertEquals(3, stored.size());
        assertEquals(values.get(0).toList(), stored.get("name"));
        assertEquals(values.get(1).toList(), stored.get("count"));
        assertEquals(values.get(2).toList(), stored.get("done"));

        assertEquals(List.of(true), DartSide.call(engine, HOST + "remove", codec, new ArrayList<>(List.of("count"))));
        DartSide.await(() -> events.size() == 4);
        // The fourth notice is the removal, and it carries only the key string.
        assertEquals("count", events.get(3));
        assertEquals(Set.of("name", "done"), read(engine, codec).keySet());
    }

    private static Map<String, List<Object>> read(FlutterEngine engine, MessageCodec<Object> codec) {
        // getValues takes no arguments, so the message is null, and its single result is the list
        // of all stored values.
        List<?> reply = (List<?>) DartSide.call(engine, HOST + "getValues", codec, null);
        Map<String, List<Object>> byKey = new HashMap<>();
        for (Object value : (List<?>) reply.get(0)) {
            // Keyed by name so the checks do not depend on the order in which getValues returns
            // the values.
            byKey.put(((ConfigValue) value).getKey(), ((ConfigValue) value).toList());
        }
        return byKey;
    }
}
