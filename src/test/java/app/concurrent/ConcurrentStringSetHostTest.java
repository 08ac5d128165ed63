/*
 * Exercises the concurrent string-set host API from two separate engines. It checks that each
 * named set is independent, while the same name reaches the same set from either engine. Each call
 * wraps its arguments in a list, sends them through the API's codec and unwraps the single-element
 * success reply.
 */
package app.concurrent;

import static org.junit.Assert.assertEquals;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MessageCodec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import landatro.platform.system.android.pigeon.PlatformConcurrentStringSetHostApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.DartSide;

@RunWith(RobolectricTestRunner.class)
public class ConcurrentStringSetHostTest {
    private static final String HOST = "dev.flutter.pigeon.platform_system.PlatformConcurrentStringSetHostApi.";

    @SuppressWarnings("unchecked")
    private static final MessageCodec<Object> CODEC = PlatformConcurrentStringSetHostApi.getCodec();

    @Test
    public void namedSetsAreSeparateAndSharedByEngines() {
        FlutterEngine engine = DartSide.start().getFlutterEngine();
        FlutterEngine other = DartSide.start().getFlutterEngine();

        assertEquals(true, call(engine, "add", "downloads", "a"));
        // The other engine sees the element the first engine added to "downloads", so add reports
        // false because the set did not change.
        assertEquals(false, call(other, "add", "downloads", "a"));
        assertEquals(true, call(other, "contains", "downloads", "a"));
        // Names select separate sets, so "uploads" does not hold what "downloads" got until it is
        // added there itself.
        assertEquals(false, call(engine, "contains", "uploads", "a"));
        assertEquals(true, call(engine, "add", "uploads", "a"));

        assertEquals(true, call(engine, "remove", "downloads", "a"));
        assertEquals(false, call(engine, "remove", "downloads", "a"));
        assertEquals(false, call(engine, "contains", "downloads", "a"));

        // clear has no result, so its reply carries null, and afterwards contains and remove both
        // answer false.
        assertEquals(null, call(engine, "clear", "uploads"));
        assertEquals(false, call(engine, "contains", "uploads", "a"));
        assertEquals(false, call(engine, "remove", "uploads", "a"));
    }

    private static Object call(FlutterEngine engine, String method, Object... args) {
        List<?> reply = (List<?>) DartSide.call(engine, HOST + method, CODEC, new ArrayList<>(Arrays.asList(args)));
        // A success reply holds exactly the result, so a reply of any other size, such as an
        // error, fails the test here.
        assertEquals(1, reply.size());
        return reply.get(0);
    }
}
