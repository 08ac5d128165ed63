/*
 * Registers itself as the TagCollectorHostApi handler when initialized and unregisters on release.
 * collect runs TagCollector.collectTags with the plugin's context through the base class's
 * executeCallReply, which sends the tags back to Dart as the result.
 */
package workmanager.tags;

import android.os.Handler;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

import java.util.concurrent.ExecutorService;

import app.activity.HostApi;
import landatro.platform.system.android.pigeon.Android;
import landatro.platform.system.android.pigeon.TagCollectorHostApi;

/**
 * Answers Dart's collect with the device tags of every collector in TagCollector.
 */
public class TagCollectorHost extends HostApi implements Android.TagCollectorHostApiHandler {

    @Override
    public void initialize(FlutterPlugin.FlutterPluginBinding binding, ExecutorService executorService, Handler handler) {
        super.initialize(binding, executorService, handler);
        TagCollectorHostApi.setUp(binding.getBinaryMessenger(), this);
    }

    @Override
    public void release(FlutterPlugin.FlutterPluginBinding binding) {
        // Unregistering comes before super.release, the reverse of the order used in initialize.
        TagCollectorHostApi.setUp(binding.getBinaryMessenger(), null);
        super.release(binding);
    }

    /** collect */
    @Override
    public void collect(Android.ObjectReply result) {
        executeCallReply(() -> TagCollector.collectTags(getContext()), result);
    }
}
