// Stand-in for the Flutter embedding (not served by any registry): io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

import io.flutter.plugin.common.PluginRegistry;

/** The activity an engine is attached to, given to ActivityAware plugins. */
public interface ActivityPluginBinding {
    Activity getActivity();

    /** The activity's lifecycle (read through FlutterLifecycleAdapter). */
    Lifecycle getLifecycle();

    void addActivityResultListener(PluginRegistry.ActivityResultListener listener);

    void removeActivityResultListener(PluginRegistry.ActivityResultListener listener);

    void addRequestPermissionsResultListener(PluginRegistry.RequestPermissionsResultListener listener);

    /**
     * Flutter's binding also takes new-intent, user-leave-hint and save-state listeners; there are
     * none here.
     */
    void removeRequestPermissionsResultListener(PluginRegistry.RequestPermissionsResultListener listener);
}
