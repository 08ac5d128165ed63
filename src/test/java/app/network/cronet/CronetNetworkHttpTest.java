/*
 * Tests the network host API against a local JDK HttpServer. The server records each request's
 * User-Agent, X-Test header and body by method, and answers "answer to" plus the method, with
 * status 201 for POST and 200 otherwise. Requests are built as PlatformRequest objects and sent
 * through the host API's codec, and replies are unwrapped into HttpResponse or read as error
 * lists. One test puts a CronetEngine that refuses everything into CronetNetworkHttp's static
 * engine field to show that PATCH bypasses it, then resets the field.
 */
package app.network.cronet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import io.flutter.embedding.engine.FlutterEngine;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandlerFactory;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import landatro.platform.system.android.pigeon.Android;
import landatro.platform.system.android.pigeon.NetworkHostApiSetup;

import org.chromium.net.CronetEngine;
import org.chromium.net.UrlRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.DartSide;

@RunWith(RobolectricTestRunner.class)
public class CronetNetworkHttpTest {
    private static final String API = "dev.flutter.pigeon.platform_system.PlatformNetworkHostApi.";

    /**
     * Keys are the method followed by what was seen, such as "GET User-Agent". The map is
     * concurrent because the server's handler thread writes while the test thread reads.
     */
    private final Map<String, String> seen = new ConcurrentHashMap<>();
    private HttpServer server;
    private FlutterEngine engine;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port, which is read back through getAddress to build
        // the URLs.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String method = exchange.getRequestMethod();
            // String.valueOf records a missing header as the text "null" instead of null, which
            // ConcurrentHashMap would reject.
            seen.put(method + " User-Agent", String.valueOf(exchange.getRequestHeaders().getFirst("User-Agent")));
            seen.put(method + " X-Test", String.valueOf(exchange.getRequestHeaders().getFirst("X-Test")));
            seen.put(method + " body", new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = ("answer to " + method).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("X-Reply", "yes");
            // The status differs by method so the POST reply can be told from the GET reply, and
            // the declared length is the body's byte count.
            exchange.sendResponseHeaders(method.equals("POST") ? 201 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        engine = DartSide.start().getFlutterEngine();
    }

    @After
    public void tearDown() {
        // The server stops without delay, and each test gets a fresh one from setUp.
        server.stop(0);
    }

    @Test
    public void requestsReachTheServerWithUserAgentHeadersAndBody() {
        // initialize takes the user agent, which must then appear on every request the server
        // records.
        assertEquals(Arrays.asList((Object) null), call("initialize", "DailyVerses/1.0"));
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/path";

        Android.HttpResponse get = response(call("executeHttpRequest", request(url, Android.PlatformHttpMethod.GET, null)));
        assertEquals(Long.valueOf(200), get.getCode());
        assertEquals("answer to GET", new String(get.body, StandardCharsets.UTF_8));
        // Header names are compared without regard to case, since the transport may change their
        // case.
        assertTrue(get.headers.stream().anyMatch(h -> h.getName().equalsIgnoreCase("X-Reply") && h.getValue().equals("yes")));
        assertEquals("DailyVerses/1.0", seen.get("GET User-Agent"));
        // The X-Test header added by request() must reach the server unchanged.
        assertEquals("t", seen.get("GET X-Test"));

        Android.HttpResponse post = response(call("executeHttpRequest", request(url, Android.PlatformHttpMethod.POST, "posted")));
        assertEquals(Long.valueOf(201), post.getCode());
        assertEquals("answer to POST", new String(post.body, StandardCharsets.UTF_8));
        // The body bytes arrive intact, encoded and decoded as UTF-8 on both sides.
        assertEquals("posted", seen.get("POST body"));
        assertEquals("DailyVerses/1.0", seen.get("POST User-Agent"));
        assertEquals("t", seen.get("POST X-Test"));
    }

    @Test
    public void patchGoesTheHttpUrlConnectionWayEvenWithAnEngine() {
        // The static engine is replaced for this test only, and the finally block clears it so
        // later tests do not see it.
        CronetNetworkHttp.engine = new RefusingEngine();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/path";
            // Cronet would refuse; the JVM's HttpURLConnection (Android's accepts PATCH) rejects the method.
            List<?> error = (List<?>) call("executeHttpRequest", request(url, Android.PlatformHttpMethod.PATCH, "x"));
            // The error's second element names the exception class, and ProtocolException rather
            // than UnsupportedOperationException shows the request never reached the engine.
            assertEquals("ProtocolException", error.get(1));
        } finally {
            CronetNetworkHttp.engine = null;
        }
    }

    @Test
    public void refusedConnectionRepliesWithError() throws IOException {
        int port;
        // The port is bound and released at once, so the request finds nothing listening there and
        // the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        List<?> error = (List<?>) call("executeHttpRequest", request("http://127.0.0.1:" + port + "/", Android.PlatformHttpMethod.GET, null));
        // The refused connection comes back as an error reply naming ConnectException instead of
        // being thrown.
        assertEquals("ConnectException", error.get(1));
    }

    @Test
    public void cacheAndLoggingCallsAnswerWithoutEngine() {
        // No initialize is sent in this test, yet each of these calls replies with a single null.
        assertEquals(Arrays.asList((Object) null), call("clearAllCache", null));
        assertEquals(Arrays.asList((Object) null), call("enableLogging", null));
        assertEquals(Arrays.asList((Object) null), call("disableLogging", null));
    }

    /** An engine that takes no request, so a request that reaches it fails differently. */
    private static final class RefusingEngine extends CronetEngine {
        @Override public String getVersionString() { return "refusing"; }
        @Override public void shutdown() { }
        @Override public void startNetLogToFile(String fileName, boolean logAll) { }
        @Override public void stopNetLog() { }
        @Override public byte[] getGlobalMetricsDeltas() { return new byte[0]; }
        @Override public URLConnection openConnection(URL url) { throw new UnsupportedOperationException(); }
        @Override public URLStreamHandlerFactory createURLStreamHandlerFactory() { throw new UnsupportedOperationException(); }
        /**
         * Every request path throws, so any request that reaches this engine fails with
         * UnsupportedOperationException.
         */
        @Override public UrlRequest.Builder newUrlRequestBuilder(String url, UrlRequest.Callback callback, Executor executor) {
            throw new UnsupportedOperationException();
        }
    }

    private Object call(String method, Object arg) {
        // A null argument sends a null message, as calls without arguments need; otherwise the one
        // argument is wrapped in a list.
        ArrayList<Object> message = arg == null ? null : new ArrayList<>(Arrays.asList(arg));
        return DartSide.call(engine, API + method, NetworkHostApiSetup.getCodec(), message);
    }

    private static Android.PlatformRequest request(String url, Android.PlatformHttpMethod method, String body) {
        // Every request carries the header X-Test: t and medium priority, and a null body stays
        // null rather than becoming empty bytes.
        return new Android.PlatformRequest.PlatformRequestBuilder()
                .withUrl(url)
                .withPriority(Android.PlatformRequestPriority.MEDIUM)
                .withMethod(method)
                .withHeaders(new ArrayList<>(List.of(new Android.PlatformHeader.PlatformHeaderBuilder()
                        .withName("X-Test").withValue("t").build())))
                .withBody(body == null ? null : body.getBytes(StandardCharsets.UTF_8))
                .build();
    }

    private static Android.HttpResponse response(Object reply) {
        // A success reply's first element is the HttpResponse, so an error reply, whose first
        // element is not one, fails this cast.
        return (Android.HttpResponse) ((List<?>) reply).get(0);
    }
}
