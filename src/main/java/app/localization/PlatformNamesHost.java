/*
 * Registers itself for the localization channel between initialize and release. It answers
 * getPlatformNames directly on the calling thread, without an executor.
 */
package app.localization;

import android.os.Handler;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

import app.activity.HostApi;
import landatro.platform.system.android.pigeon.Android;
import landatro.platform.system.android.pigeon.PlatformLocalizationHostApi;

/**
 * Names languages as the platform does: one display name, in the user's language, for each BCP 47
 * tag, in the order given.
 */
public class PlatformNamesHost extends HostApi implements Android.LocalizationHostApiHandler {

    @Override
    public void initialize(FlutterPlugin.FlutterPluginBinding binding, ExecutorService executorService, Handler handler) {
        super.initialize(binding, executorService, handler);
        PlatformLocalizationHostApi.setUp(binding.getBinaryMessenger(), this);
    }

    @Override
    public void release(FlutterPlugin.FlutterPluginBinding binding) {
        PlatformLocalizationHostApi.setUp(binding.getBinaryMessenger(), null);
        super.release(binding);
    }

    @Override
    public void getPlatformNames(List<String> bcp47Tags, Android.ObjectReply result) {
        // The list is sized to the input, so the reply holds exactly one name per tag at the same
        // index.
        List<String> names = new ArrayList<>(bcp47Tags.size());
        for (String tag : bcp47Tags) {
            // getDisplayName uses the default locale: "fr-CA" gives "French (Canada)" under an
            // English default, and an ill-formed tag gives an empty name.
            names.add(Locale.forLanguageTag(tag).getDisplayName());
        }
        result.success(names);
    }
}
