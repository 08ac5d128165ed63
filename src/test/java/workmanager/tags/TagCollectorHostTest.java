/*
 * Checks the tag collector's Pigeon call as the Dart side would make it. First it gives
 * Robolectric a named Wi-Fi network and a battery broadcast. It then calls collect and gathers the
 * returned name/value pairs into a map. Finally it checks that each expected tag is present and
 * that the package, network and battery tags carry the values set up here.
 */
package workmanager.tags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import landatro.platform.system.android.pigeon.Android;
import landatro.platform.system.android.pigeon.TagCollectorHostApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import testing.DartSide;

@RunWith(RobolectricTestRunner.class)
public class TagCollectorHostTest {

    @Test
    public void collectReturnsTheTagsOfEveryCollector() {
        FlutterEngine engine = DartSide.start().getFlutterEngine();
        // What a device has and Robolectric leaves out: a named active network and the sticky battery broadcast.
        Context context = RuntimeEnvironment.getApplication();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED);
        // The type name is written directly through reflection; network.type is expected to equal
        // it exactly.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        // Sticky, so a receiver registered later still gets it; level 45 of scale 100 is expected
        // to come back as "45.0".
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100));

        List<?> reply = (List<?>) DartSide.call(engine, "dev.flutter.pigeon.platform_system.TagCollectorHostApi.collect",
                TagCollectorHostApi.getMessageCodec(), null);
        Map<String, String> values = new HashMap<>();
        // The reply is a one-element list whose element is the list of tags.
        for (Object tag : (List<?>) reply.get(0)) {
            Android.PayloadHolder holder = (Android.PayloadHolder) tag;
            // A name sent twice keeps its last value.
            values.put(holder.name, holder.value);
        }
        for (String name : new String[] {"build.model", "cpu.vm.processors", "memory.total", "package.version.code",
                "network.type", "disk.available", "display.dpi", "battery.charge"}) {
            // Only presence is checked for these names, and the failure message shows the whole
            // map.
            assertTrue(name + " in " + values, values.containsKey(name));
        }
        assertEquals(context.getPackageName(), values.get("package.name"));
        assertEquals("WIFI", values.get("network.type"));
        assertEquals("45.0", values.get("battery.charge"));
    }
}
