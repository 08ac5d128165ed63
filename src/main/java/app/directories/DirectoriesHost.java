/*
 * Registers itself for the directories channel between initialize and release. It answers each
 * call by passing executeCallReply a lambda that computes an absolute path from the context.
 */
package app.directories;

import android.os.Handler;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

import java.util.concurrent.ExecutorService;

import app.activity.HostApi;
import landatro.platform.system.android.pigeon.Android;
import landatro.platform.system.android.pigeon.PlatformDirectoriesHostApi;

/**
 * Gives Dart the app's own directories: where a named database lives and the files directory.
 */
public class DirectoriesHost extends HostApi implements Android.DirectoriesHostApiHandler {

    @Override
    public void initialize(FlutterPlugin.FlutterPluginBinding binding, ExecutorService executorService, Handler handler) {
        super.initialize(binding, executorService, handler);
        PlatformDirectoriesHostApi.setUp(binding.getBinaryMessenger(), this);
    }

    @Override
    public void release(FlutterPlugin.FlutterPluginBinding binding) {
        PlatformDirectoriesHostApi.setUp(binding.getBinaryMessenger(), null);
        super.release(binding);
    }

    @Override
    public void getDatabasePath(String name, Android.ObjectReply result) {
        // getDatabasePath only builds the path under the app's databases directory; the database
        // need not exist yet.
        executeCallReply(() -> getContext().getDatabasePath(name).getAbsolutePath(), result);
    }

    @Override
    public void getFilesDirectory(Android.ObjectReply result) {
        // getFilesDir creates the files directory when it is missing.
        executeCallReply(() -> getContext().getFilesDir().getAbsolutePath(), result);
    }
}
