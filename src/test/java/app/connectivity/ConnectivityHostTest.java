package app.connectivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;


import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.MessageCodec;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyStore;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import landatro.platform.system.android.pigeon.Android;
import landatro.platform.system.android.pigeon.PlatformConnectivityHostApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import testing.DartSide;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityHostTest {
    private static final String HOST = "dev.flutter.pigeon.platform_system.PlatformConnectivityHostApi.";

    @SuppressWarnings("unchecked")
    private static final MessageCodec<Object> CODEC = PlatformConnectivityHostApi.getCodec();

    @Test
    public void getStateReportsTheActiveNetworkAndNoneAsOffline() {
        FlutterEngine engine = DartSide.start().getFlutterEngine();
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity()).setNetworkCapabilities(connectivity().getActiveNetwork(), capabilities);

        List<?> reply = (List<?>) DartSide.call(engine, HOST + "getState", CODEC, null);
        Android.NetworkStatus status = (Android.NetworkStatus) reply.get(0);
        assertTrue(status.getConnected());
        assertTrue(status.getHasInternet());
        assertTrue(status.getValidated());
        assertTrue(status.getMetered());
        assertEquals(connectivity().getActiveNetworkInfo().getTypeName(), status.getLabel());

        shadowOf(connectivity()).setActiveNetworkInfo(null);
        reply = (List<?>) DartSide.call(engine, HOST + "getState", CODEC, null);
        assertFalse(((Android.NetworkStatus) reply.get(0)).getConnected());
    }

    @Test
    public void aLostNetworkIsPushedOnlyWhileListening() {
        FlutterEngine engine = DartSide.start().getFlutterEngine();
        List<Android.NetworkStatus> pushed = listen(engine);

        assertEquals(Collections.singletonList(null), DartSide.call(engine, HOST + "enableListeners", CODEC, null));
        DartSide.await(() -> shadowOf(connectivity()).getNetworkCallbacks().size() == 1);
        ConnectivityManager.NetworkCallback callback = shadowOf(connectivity()).getNetworkCallbacks().iterator().next();
        callback.onLost(connectivity().getActiveNetwork());
        DartSide.await(() -> !pushed.isEmpty());
        assertFalse(pushed.get(0).getConnected());

        DartSide.call(engine, HOST + "disableListeners", CODEC, null);
        DartSide.await(() -> shadowOf(connectivity()).getNetworkCallbacks().isEmpty());
    }

    /** Android's own URL stack needs the device's resolver; under the JVM a network opens a plain connection. */
    @Implements(Network.class)
    public static class JvmNetwork extends ShadowNetwork {
        @Implementation
        protected URLConnection openConnection(URL url) throws IOException {
            return url.openConnection();
        }
    }

    @Test
    @Config(shadows = JvmNetwork.class)
    public void unvalidatedInternetIsProbedAndRaisedOnHttp200() throws Exception {
        HttpsServer server = probeServer();
        try {
            FlutterEngine engine = DartSide.start().getFlutterEngine();
            List<Android.NetworkStatus> pushed = listen(engine);
            NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            shadowOf(connectivity()).setNetworkCapabilities(connectivity().getActiveNetwork(), capabilities);

            DartSide.call(engine, HOST + "getState", CODEC, null);
            DartSide.await(() -> pushed.stream().anyMatch(status -> !status.getValidated() && !status.getConnected()));
            DartSide.await(() -> pushed.get(pushed.size() - 1).getValidated() && pushed.get(pushed.size() - 1).getConnected());
        } finally {
            server.stop(0);
        }
    }

    private static List<Android.NetworkStatus> listen(FlutterEngine engine) {
        List<Android.NetworkStatus> pushed = new CopyOnWriteArrayList<>();
        new BasicMessageChannel<>(DartSide.messenger(engine),
                "dev.flutter.pigeon.platform_system.PlatformConnectivityFlutterApi.onStateChanged",
                Android.ConnectivityFlutterApi.getCodec()).setMessageHandler((message, reply) -> {
                    pushed.add((Android.NetworkStatus) ((List<?>) message).get(0));
                    reply.reply(null);
                });
        return pushed;
    }

    /** Plays connectivity.example on port 443, answering the probe with 200. */
    private static HttpsServer probeServer() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("src/test/resources/tls/test.p12")) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        HttpsServer server = null;
        for (int attempt = 0; server == null; attempt++) {
            try {
                server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            } catch (BindException busy) {
                if (attempt == 100) {
                    throw busy;
                }
                Thread.sleep(100);
            }
        }
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/network-activate", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        return server;
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
