package testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import landatro.bible.app.MainActivity;

import org.robolectric.Robolectric;

/** Plays the Dart side in tests: starts MainActivity and calls the host's channels. */
public final class DartSide {
    private static final Object NO_REPLY = new Object();

    private DartSide() {
    }

    /** Starts MainActivity (App is already up under Robolectric) and returns it. */
    public static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The Dart end of the engine's messenger. */
    public static BinaryMessenger messenger(FlutterEngine engine) {
        return engine.getDartExecutor().getDartSide();
    }

    /** Sends {@code message} on {@code channel} and waits for the decoded reply. */
    public static Object call(FlutterEngine engine, String channel, MessageCodec<Object> codec, Object message) {
        AtomicReference<Object> reply = new AtomicReference<>(NO_REPLY);
        new BasicMessageChannel<>(messenger(engine), channel, codec).send(message, reply::set);
        await(() -> reply.get() != NO_REPLY);
        return reply.get();
    }

    /** Runs the main looper until {@code done} holds, for at most 20 seconds. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
