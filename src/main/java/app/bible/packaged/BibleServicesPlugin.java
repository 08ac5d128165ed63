/*
 * Hands resources packaged in the app to Flutter over the "bible_services" method channel.
 * onMethodCall answers the bundle resource id and the version integer at once. For the two byte
 * payloads it starts a thread that reads a raw resource fully into memory, then posts the success
 * or error reply to a handler. initialize must run first, because it creates the channel and
 * registers this object as its handler; release unregisters it.
 */
package app.bible.packaged;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.bible.daily.verses.video.R;

import app.activity.HostApi;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;

public class BibleServicesPlugin extends HostApi implements MethodChannel.MethodCallHandler {
    public MethodChannel channel;

    /**
     * Copies the whole bibleversion raw resource into memory and replies with the bytes on the
     * handler's thread; with no context it returns without replying at all.
     */
    public final void readPackagedVersion(MethodChannel.Result result) {
        Context context = getContext();
        if (context == null) return;

        Handler handler = getHandler();
        // Falls back to a main-looper handler so the reply is still sent on the platform thread
        // when the base class supplies none.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        final Handler mainThread = handler;

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        final byte[] buffer = new byte[8096];
        try (InputStream inputStream = context.getResources().openRawResource(R.raw.bibleversion)) {
            int length;
            // Copies chunk by chunk until read returns -1; the reply is posted only after the full
            // resource is buffered.
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
            mainThread.post(() -> result.success(outputStream.toByteArray()));
        } catch (IOException e) {
            // A read failure is reported with code "500", the exception message, and the
            // exception's string form as details.
            mainThread.post(() -> result.error("500", e.getMessage(), e.toString()));
        }
    }

    /**
     * Same steps as readPackagedVersion, but reads the version_items raw resource.
     */
    public final void readPackagedVersionItems(MethodChannel.Result result) {
        final Context context = getContext();
        if (context == null) return;

        Handler handler = getHandler();
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        final Handler main = handler;

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        final byte[] buffer = new byte[8096];
        try (InputStream inputStream = context.getResources().openRawResource(R.raw.version_items)) {
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
            main.post(() -> result.success(outputStream.toByteArray()));
        } catch (IOException e) {
            main.post(() -> result.error("500", e.getMessage(), e.toString()));
        }
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "getPackagedResourceId" -> result.success(R.raw.bundle);
            // Each request gets a fresh thread, so the resource read never blocks the thread that
            // dispatches channel calls.
            case "getPackagedVersion" -> new Thread(() -> readPackagedVersion(result)).start();
            case "getPackagedVersionItems" ->
                    new Thread(() -> readPackagedVersionItems(result)).start();
            // The integer comes straight from resources and is answered synchronously.
            case "getPackagedVersionId" ->
                    result.success(getContext().getResources().getInteger(R.integer.version));
            default -> result.notImplemented();
        }
    }

    @Override
    public void initialize(FlutterPlugin.FlutterPluginBinding binding, ExecutorService executor, Handler handler) {
        super.initialize(binding, executor, handler);
        // The channel name must match the one the Dart side uses.
        channel = new MethodChannel(binding.getBinaryMessenger(), "bible_services");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void release(FlutterPlugin.FlutterPluginBinding binding) {
        super.release(binding);
        channel.setMethodCallHandler(null);
    }
}
