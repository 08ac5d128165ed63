/*
 * Lets Dart open a URL on the platform side. initialize hooks this object to the channel and
 * release unhooks it. In between, each launch either replies with an error or starts a view intent
 * through runVoidAndReply.
 */
package app.urllauncher;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

import java.util.concurrent.ExecutorService;

import app.activity.ActivityAwareHandler;
import landatro.platform.system.android.pigeon.Android;
import landatro.platform.system.android.pigeon.UrlLauncherHostApi;

/**
 * Opens a URL with an ACTION_VIEW intent started from the attached activity.
 */
public class UrlLauncherPlugin extends ActivityAwareHandler implements Android.UrlHostApi {
    @Override
    public void initialize(FlutterPlugin.FlutterPluginBinding binding, ExecutorService executorService, Handler handler) {
        super.initialize(binding, executorService, handler);
        UrlLauncherHostApi.setUp(binding.getBinaryMessenger(), this);
    }

    @Override
    public void release(FlutterPlugin.FlutterPluginBinding binding) {
        // Passing null detaches this object, so Dart calls stop reaching it after release.
        UrlLauncherHostApi.setUp(binding.getBinaryMessenger(), null);
        super.release(binding);
    }

    /**
     * Replies once the activity has been asked to start the intent; no activity attached, or
     * none to handle the URL, replies the error.
     */
    @Override
    public void launch(Android.UrlHolder url, Android.VoidReply result) {
        if (getBinding() == null) {
            result.error(new Exception("No activity attached"));
            return;
        }
        // Uri.parse is lenient and does not reject malformed text, so whether the link can be
        // opened is decided by startActivity.
        runVoidAndReply(() -> getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.getUrl()))), result);
    }
}
