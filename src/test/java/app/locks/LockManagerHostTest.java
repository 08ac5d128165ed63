/*
 * Exercises the lock manager host API from two engines. An acquire hands out a numeric token, or
 * null while the lock is held, and release needs both the name and the token its acquire returned.
 * Releases are announced through sendOnReleased, captured here only on the other engine's
 * messenger, so released records releases made by either engine.
 */
package app.locks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.MessageCodec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import landatro.platform.system.android.pigeon.Android;
import landatro.platform.system.android.pigeon.LockManagerHostApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.DartSide;

@RunWith(RobolectricTestRunner.class)
public class LockManagerHostTest {
    private static final String HOST = "dev.flutter.pigeon.platform_system.LockManagerHostApi.";
    private static final MessageCodec<Object> CODEC = LockManagerHostApi.getCodec();

    @Test
    public void aLockHoldsOffOthersUntilItsHolderReleasesIt() {
        FlutterEngine engine = DartSide.start().getFlutterEngine();
        FlutterEngine other = DartSide.start().getFlutterEngine();
        List<Object> released = new CopyOnWriteArrayList<>();
        new BasicMessageChannel<>(DartSide.messenger(other), "dev.flutter.pigeon.platform_system.LockManagerFlutterApi.sendOnReleased",
                Android.LockManagerFlutterApi.getCodec()).setMessageHandler((message, reply) -> {
                    released.add(((List<?>) message).get(0));
                    reply.reply(null);
                });

        // A free name yields a token, while the other engine asking for the same name gets null.
        Number named = (Number) call(engine, "acquireByName", "sync");
        assertNotNull(named);
        assertNull(call(other, "acquireByName", "sync"));
        // acquire without a name takes a separate unnamed lock with its own token; while the other
        // engine holds it, the first engine's acquire gets null.
        Number unnamed = (Number) call(other, "acquire");
        assertNotNull(unnamed);
        assertNotEquals(named.longValue(), unnamed.longValue());
        assertNull(call(engine, "acquire"));

        // Releasing "sync" with the unnamed lock's token fails as a three-element error reply, and
        // the named lock stays held.
        List<?> error = (List<?>) DartSide.call(other, HOST + "release", CODEC, new ArrayList<>(Arrays.asList("sync", unnamed)));
        assertEquals(3, error.size());
        assertNull(call(other, "acquireByName", "sync"));

        assertNull(call(engine, "release", "sync", named));
        // The release push arrives asynchronously, so the test waits for "sync" before the other
        // engine acquires the name.
        DartSide.await(() -> released.contains("sync"));
        assertNotNull(call(other, "acquireByName", "sync"));

        // A null name releases the unnamed lock, and its push carries null.
        assertNull(call(other, "release", null, unnamed));
        DartSide.await(() -> released.contains(null));
        // Only the two expected releases were pushed, so the failed release announced nothing.
        assertEquals(Collections.emptyList(), released.subList(2, released.size()));
    }

    private static Object call(FlutterEngine engine, String method, Object... args) {
        // Calls without arguments send a null message rather than an empty list.
        List<?> reply = (List<?>) DartSide.call(engine, HOST + method, CODEC, args.length == 0 ? null : new ArrayList<>(Arrays.asList(args)));
        // The reply's text is the failure message, so an unexpected error shows its contents.
        assertEquals(reply.toString(), 1, reply.size());
        return reply.get(0);
    }
}
