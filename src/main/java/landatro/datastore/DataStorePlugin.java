/*
 * Flutter plugin entry point that connects an app.database.DatabaseHost to the engine. Attaching
 * hands it the binding, a shared cached thread pool and a main-looper handler; detaching passes
 * the binding back; finalization calls onReset.
 */
package landatro.datastore;

import android.os.Handler;
import android.os.Looper;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DataStorePlugin
implements FlutterPlugin {
    /**
     * Static, so every plugin instance shares a single pool.
     */
    private static final ExecutorService executorService = Executors.newCachedThreadPool();
    private final app.database.DatabaseHost api;
    private final Handler handler;

    public DataStorePlugin() {
        api = new app.database.DatabaseHost();
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        api.onReset();
    }

    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        api.attach(flutterPluginBinding, executorService, handler);
    }

    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        api.detach(binding);
    }
}
