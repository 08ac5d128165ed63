// Stand-in for the Flutter embedding (not served by any registry): io.flutter.embedding.android.FlutterActivity.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;

/**
 * An activity owning a FlutterEngine. onCreate creates the engine, calls
 * {@link #configureFlutterEngine} and attaches the engine's plugins to this activity; onStart
 * starts the engine's Dart (the default entrypoint), as Flutter's does; onDestroy
 * detaches them and destroys the engine. Activity results and permission results go to the
 * listeners registered on the plugins' ActivityPluginBinding. The lifecycle follows the activity
 * callbacks.
 */
public class FlutterActivity extends Activity implements LifecycleOwner {
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        // No FlutterView is built or shown here, whereas Flutter's activity also creates one and
        // sets it as the content view.
        flutterEngine = new FlutterEngine(this);
        // The default here adds no plugins, unlike Flutter's, which registers the app's generated
        // plugins.
        configureFlutterEngine(flutterEngine);
        flutterEngine.getActivityControlSurface().attachToActivity(this, lifecycle);
    }

    /** Called once the engine exists, before it is attached to this activity; add plugins here. */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    /** The engine created in onCreate; null before it. */
    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
        flutterEngine.getDartExecutor().executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the androidx lifecycle moves here; Flutter's activity also reports the app state to
        // Dart over the engine's lifecycle channel.
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (flutterEngine != null) {
            flutterEngine.getActivityControlSurface().detachFromActivity();
            flutterEngine.destroy();
        }
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (flutterEngine != null) {
            flutterEngine.getActivityControlSurface().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (flutterEngine != null) {
            flutterEngine.getActivityControlSurface()
                    .onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
