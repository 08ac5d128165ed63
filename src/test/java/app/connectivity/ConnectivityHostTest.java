/*
 * Drives the connectivity host API against Robolectric's shadowed ConnectivityManager. getState is
 * read after the active network's capabilities and info are shaped, and enableListeners registers
 * a network callback that the tests invoke directly to simulate networks coming and going. A
 * handler installed on the Flutter-side onStateChanged channel captures pushed states, so the
 * tests see what Dart would receive. The last test reaches the host through the callback's
 * enclosing instance to watch its networks set, reading it under the monitor of its state.
 */
package app.connectivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.MessageCodec;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import landatro.platform.system.android.pigeon.Android;
import landatro.platform.system.android.pigeon.PlatformConnectivityHostApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

import testing.DartSide;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityHostTest {
    private static final String HOST = "dev.flutter.pigeon.platform_system.PlatformConnectivityHostApi.";

    @SuppressWarnings("unchecked")
    private static final MessageCodec<Object> CODEC = PlatformConnectivityHostApi.getCodec();

    @Test
    public void getStateReportsTheActiveNetworkAndNoneAsOffline() {
        FlutterEngine engine = DartSide.start().getFlutterEngine();
        // The capabilities get internet, validated and Wi-Fi transport, while the network info's
        // type name is set to MOBILE.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity()).setNetworkCapabilities(connectivity().getActiveNetwork(), capabilities);
        // The label is expected to come from this type name, which is why it reads MOBILE even
        // though the transport set above is Wi-Fi.
        ReflectionHelpers.setField(connectivity().getActiveNetworkInfo(), "mTypeName", "MOBILE");

        // getState takes no arguments, so the message is null.
        List<?> reply = (List<?>) DartSide.call(engine, HOST + "getState", CODEC, null);
        Android.NetworkStatus status = (Android.NetworkStatus) reply.get(0);
        assertTrue(status.getConnected());
        assertTrue(status.getHasInternet());
        assertTrue(status.getValidated());
        assertTrue(status.getMetered());
        assertEquals("MOBILE", status.getLabel());

        // With no active network info, the reply reports not connected.
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        reply = (List<?>) DartSide.call(engine, HOST + "getState", CODEC, null);
        assertFalse(((Android.NetworkStatus) reply.get(0)).getConnected());
    }

    @Test
    public void aLostNetworkIsPushedWhileListening() {
        FlutterEngine engine = DartSide.start().getFlutterEngine();
        List<Android.NetworkStatus> pushed = listen(engine);

        // enableListeners replies a single null, and the registration is then awaited until the
        // shadow lists exactly one callback.
        assertEquals(Collections.singletonList(null), DartSide.call(engine, HOST + "enableListeners", CODEC, null));
        DartSide.await(() -> shadowOf(connectivity()).getNetworkCallbacks().size() == 1);
        ConnectivityManager.NetworkCallback callback = shadowOf(connectivity()).getNetworkCallbacks().iterator().next();
        // Calling onLost directly plays the system's part, and the host's resulting push is
        // collected by the handler from listen.
        callback.onLost(connectivity().getActiveNetwork());
        DartSide.await(() -> !pushed.isEmpty());
        assertFalse(pushed.get(0).getConnected());

        // disableListeners must unregister the callback, which the shadow's empty callback list
        // confirms.
        DartSide.call(engine, HOST + "disableListeners", CODEC, null);
        DartSide.await(() -> shadowOf(connectivity()).getNetworkCallbacks().isEmpty());
    }

    @Test
    public void losingOneOfTwoNetworksKeepsTheAppOnline() {
        FlutterEngine engine = DartSide.start().getFlutterEngine();
        List<Android.NetworkStatus> pushed = listen(engine);
        DartSide.call(engine, HOST + "enableListeners", CODEC, null);
        DartSide.await(() -> shadowOf(connectivity()).getNetworkCallbacks().size() == 1);
        ConnectivityManager.NetworkCallback callback = shadowOf(connectivity()).getNetworkCallbacks().iterator().next();
        // this$0 is the callback's enclosing ConnectivityHost, which gives the test its networks
        // set and state.
        ConnectivityHost host = ReflectionHelpers.getField(callback, "this$0");
        Network wifi = ShadowNetwork.newInstance(1);
        Network cellular = ShadowNetwork.newInstance(2);

        // Wi-Fi is up, cellular comes up, then Wi-Fi is lost.
        callback.onAvailable(wifi);
        callback.onAvailable(cellular);
        // Both onAvailable calls must be recorded before Wi-Fi is lost, so the count checked next
        // goes from 2 to 1.
        DartSide.await(() -> host.networks.size() == 2);
        callback.onLost(wifi);
        DartSide.await(() -> {
            // The set is read while holding the monitor of host.state, the same object whose
            // connected flag is checked next.
            synchronized (host.state) {
                return host.networks.size() == 1;
            }
        });
        // With one network left, connected stays true.
        assertTrue(host.state.getConnected());

        callback.onLost(cellular);
        DartSide.await(() -> !pushed.isEmpty());
        // Exactly one push shows that losing Wi-Fi while cellular remained sent nothing, and that
        // only the last loss reported offline.
        assertEquals(1, pushed.size());
        assertFalse(pushed.get(0).getConnected());
    }

    private static List<Android.NetworkStatus> listen(FlutterEngine engine) {
        // A CopyOnWriteArrayList lets the handler add entries while the test's await reads the
        // list.
        List<Android.NetworkStatus> pushed = new CopyOnWriteArrayList<>();
        new BasicMessageChannel<>(DartSide.messenger(engine),
                "dev.flutter.pigeon.platform_system.PlatformConnectivityFlutterApi.onStateChanged",
                Android.ConnectivityFlutterApi.getCodec()).setMessageHandler((message, reply) -> {
                    pushed.add((Android.NetworkStatus) ((List<?>) message).get(0));
                    // Replying null acknowledges the push, as a handler for a call with no result
                    // does.
                    reply.reply(null);
                });
        return pushed;
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
