/*
 * Prints the raw replies of two host channels so they can be looked at by hand, and asserts
 * nothing. hasPermission is sent LOCATION's code in a one-element argument list. getTimeZone is
 * sent null arguments. Each call is encoded with its own API's codec.
 */
package example;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.ArrayList;
import java.util.List;

import landatro.platform.system.android.pigeon.Android;
import landatro.platform.system.android.pigeon.PlatformAnalyticsHostApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.DartSide;

/** Plays the Dart side: starts App and MainActivity and calls channels, printing the replies. */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() {
        FlutterEngine engine = DartSide.start().getFlutterEngine();
        // The permission travels as its code, not as the enum object.
        System.out.println("hasPermission(LOCATION): " + DartSide.call(engine,
                "dev.flutter.pigeon.platform_system.PermissionsHostApi.hasPermission",
                Android.PermissionCodec.INSTANCE, new ArrayList<>(List.of(Android.Permission.LOCATION.code))));
        System.out.println("getTimeZone: " + DartSide.call(engine,
                "dev.flutter.pigeon.platform_system.PlatformAnalyticsHostApi.getTimeZone",
                PlatformAnalyticsHostApi.getCodec(), null));
    }
}
