package testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerImplExtKt;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import landatro.bible.app.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Plays the Dart side in tests: starts MainActivity and calls the host's channels. */
public final class DartSide {
    private static final Object NO_REPLY = new Object();

    private DartSide() {
    }

    /**
     * Starts MainActivity (App is already up under Robolectric) and returns it, with a fresh
     * WorkManager for this test's App.
     */
    public static MainActivity start() {
        freshWorkManager();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Plays Android's part in WorkManager's start, as work-testing's init helper does: Robolectric
     * neither creates the manifest's InitializationProvider nor resets WorkManager between tests,
     * so the previous test's WorkManager is closed and one for this test's App takes its place.
     */
    public static void freshWorkManager() {
        WorkManagerImpl previous = WorkManagerImpl.getInstance();
        if (previous != null) {
            WorkManagerImplExtKt.close(previous);
        }
        WorkManagerImpl.setDelegate(WorkManagerImplExtKt.createWorkManager(
                RuntimeEnvironment.getApplication(), new Configuration.Builder().build()));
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
