/*
 * Launch activity for the Flutter UI; configureFlutterEngine adds the app's own plugins to the
 * engine this activity creates.
 */
package landatro.bible.app;

import androidx.annotation.NonNull;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

import landatro.datastore.DataStorePlugin;
import landatro.platform.system.android.AndroidPlugin;
import landatro.review.ReviewPlugin;

/**
 * The launcher activity. Its engine gets the app's plugins.
 */
public class MainActivity extends FlutterActivity {

    /**
     * The state a launch from a widget or notification starts in.
     */
    public static final int INITIAL_STATE = 0;

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        // super runs first, so the engine's default plugin registration happens before these three
        // are added.
        super.configureFlutterEngine(flutterEngine);
        flutterEngine.getPlugins().add(new AndroidPlugin());
        flutterEngine.getPlugins().add(new DataStorePlugin());
        flutterEngine.getPlugins().add(new ReviewPlugin());
    }
}
