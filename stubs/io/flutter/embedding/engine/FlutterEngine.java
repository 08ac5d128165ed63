// Stand-in for the Flutter embedding (not served by any registry): io.flutter.embedding.engine.FlutterEngine.
package io.flutter.embedding.engine;

import android.content.Context;
import android.graphics.SurfaceTexture;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.plugins.activity.ActivityControlSurface;
import io.flutter.view.TextureRegistry;

import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

/**
 * Holds a messenger ({@link #getDartExecutor()}), a texture registry and plugins. No Dart code
 * runs until {@code getDartExecutor().executeDartEntrypoint} is called, and then only the hook set
 * with {@link #setDartEntrypointHandler}; the Dart side is played through
 * {@code getDartExecutor().getDartSide()}.
 */
public class FlutterEngine {
    private static volatile Consumer<FlutterEngine> dartEntrypointHandler;

    private final DartExecutor dartExecutor = new DartExecutor(this::runDartEntrypoint);
    private final FlutterEngineConnectionRegistry registry;

    public FlutterEngine(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (applicationContext == null) {
            applicationContext = context;
        }
        // No plugins are registered here, whereas Flutter's engine by default registers the app's
        // generated plugins when it is built.
        registry = new FlutterEngineConnectionRegistry(new FlutterPlugin.FlutterPluginBinding(
                applicationContext, dartExecutor, new SurfaceTextureRegistry()));
    }

    /**
     * Runs the process-wide hook in place of Dart code, so with no hook set, starting Dart does
     * nothing.
     */
    private void runDartEntrypoint() {
        Consumer<FlutterEngine> handler = dartEntrypointHandler;
        if (handler != null) {
            handler.accept(this);
        }
    }

    /**
     * Process-wide hook standing in for the Dart entrypoint: an engine whose Dart is started
     * ({@code getDartExecutor().executeDartEntrypoint}) passes itself to {@code handler} on that
     * thread, so a test can install Dart-side handlers on {@code engine.getDartExecutor().getDartSide()}.
     * Null removes the hook.
     */
    public static void setDartEntrypointHandler(Consumer<FlutterEngine> handler) {
        dartEntrypointHandler = handler;
    }

    /** The host end of the messenger; its Dart end is {@code getDartExecutor().getDartSide()}. */
    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    /** Plugins are attached to the engine as soon as they are added. */
    public PluginRegistry getPlugins() {
        return registry;
    }

    /** Attaches the plugins to an activity and hands them the activity's results. */
    public ActivityControlSurface getActivityControlSurface() {
        return registry;
    }

    /** Detaches from the activity, then detaches and removes every plugin. */
    public void destroy() {
        // Only the plugins are torn down here; the messenger and textures stay usable, whereas
        // Flutter's destroy shuts down the native engine.
        registry.detachFromActivity();
        registry.removeAll();
    }

    /** Creates detached-mode SurfaceTextures with ids 0, 1, 2... */
    private static final class SurfaceTextureRegistry implements TextureRegistry {
        private final AtomicLong nextId = new AtomicLong();

        @Override
        public SurfaceTextureEntry createSurfaceTexture() {
            long id = nextId.getAndIncrement();
            SurfaceTexture texture = new SurfaceTexture(false);
            return new SurfaceTextureEntry() {
                private boolean released;

                @Override
                public long id() {
                    return id;
                }

                @Override
                public SurfaceTexture surfaceTexture() {
                    return texture;
                }

                @Override
                public void release() {
                    if (!released) {
                        released = true;
                        texture.release();
                    }
                }
            };
        }
    }
}
