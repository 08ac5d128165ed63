/*
 * Exercises the analytics host API from the Dart side. Each test starts the app, sends a Pigeon
 * message on the method's channel with the API codec and checks the unwrapped reply. Sockets bound
 * on the addresses of the named metrics hosts show which host received a sent event.
 */
package app.platform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.FirebaseInstallations;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MessageCodec;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

import landatro.platform.system.android.pigeon.PlatformAnalyticsHostApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.DartSide;

@RunWith(RobolectricTestRunner.class)
public class PlatformHostImplTest {
    private static final String HOST = "dev.flutter.pigeon.platform_system.PlatformAnalyticsHostApi.";

    @SuppressWarnings("unchecked")
    private static final MessageCodec<Object> CODEC = PlatformAnalyticsHostApi.getCodec();

    @Test
    public void idsTimeZoneAndInstalledPackages() {
        FlutterEngine engine = DartSide.start().getFlutterEngine();

        String uuid = (String) call(engine, "generateUUID");
        // Parsing the reply and printing it back must give the same text, so the reply has to be a
        // UUID in canonical lowercase hyphenated form.
        assertEquals(uuid, UUID.fromString(uuid).toString());
        String id = (String) call(engine, "generateId");
        // The id must be exactly 22 characters from letters, digits, underscore and hyphen, and
        // the id itself is the failure message.
        assertTrue(id, id.matches("[A-Za-z0-9_-]{22}"));
        assertEquals(TimeZone.getDefault().getID(), call(engine, "getTimeZone"));
        assertEquals(true, call(engine, "isInstalled", RuntimeEnvironment.getApplication().getPackageName()));
        assertEquals(false, call(engine, "isInstalled", "com.example.not.installed"));
        // setUserId has no result, so a successful reply carries null.
        assertNull(call(engine, "setUserId", 42));
    }

    @Test
    public void legacyInstallationIdIsReadFromTheOldSettings() {
        FlutterEngine engine = DartSide.start().getFlutterEngine();
        assertNull(call(engine, "getLegacyInstallationId"));

        // commit writes synchronously, so the value is in place before the next call reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("red.settings", 0).edit()
                .putString("installation_id", "legacy-id").commit();
        assertEquals("legacy-id", call(engine, "getLegacyInstallationId"));
    }

    @Test
    public void alpsEventGoesToTheMetricsHostItNames() throws Exception {
        FlutterEngine engine = DartSide.start().getFlutterEngine();
        byte[] payload = {1, 2, 3};
        // Both sockets use the same port, so only the address tells which host got the datagram:
        // production for true and staging for false. Binding needs each name to resolve to an
        // address of this machine.
        try (DatagramSocket production = bind("metrics.example"); DatagramSocket staging = bind("metrics-staging.example")) {
            assertNull(call(engine, "sendAlpsEvent", true, payload));
            assertArrayEquals(payload, receive(production));
            assertNull(call(engine, "sendAlpsEvent", false, payload));
            assertArrayEquals(payload, receive(staging));
        }
    }

    /** Dart gets the installation id of the FirebaseApp that the app's start set up. */
    @Test
    public void firebaseInstallationIdIsTheAppsOwn() {
        FlutterEngine engine = DartSide.start().getFlutterEngine();
        Object id = call(engine, "getFirebaseInstallationId");
        Task<String> expected = FirebaseInstallations.getInstance().getId();
        // getResult throws on an unfinished task, so the test waits until the expected id is ready
        // before comparing.
        DartSide.await(expected::isComplete);
        assertEquals(expected.getResult(), id);
    }

    private static Object call(FlutterEngine engine, String method, Object... args) {
        // Arguments go in a mutable list. An error reply has more than one element, so it fails
        // here with its contents as the message.
        List<?> reply = (List<?>) DartSide.call(engine, HOST + method, CODEC, new ArrayList<>(Arrays.asList(args)));
        assertEquals(reply.toString(), 1, reply.size());
        return reply.get(0);
    }

    private static DatagramSocket bind(String host) throws Exception {
        DatagramSocket socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(host), 64286));
        // A lost datagram fails the test with a timeout after ten seconds instead of blocking
        // forever.
        socket.setSoTimeout(10_000);
        return socket;
    }

    private static byte[] receive(DatagramSocket socket) throws Exception {
        DatagramPacket packet = new DatagramPacket(new byte[64], 64);
        socket.receive(packet);
        // Only the received length is kept, and a datagram longer than the 64-byte buffer would be
        // cut short.
        return Arrays.copyOf(packet.getData(), packet.getLength());
    }
}
