// Stand-in for the Flutter embedding (not served by any registry): io.flutter.embedding.engine.plugins.lifecycle.FlutterLifecycleAdapter.
package io.flutter.embedding.engine.plugins.lifecycle;

import androidx.lifecycle.Lifecycle;

import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

/** Gives plugins the androidx Lifecycle of the activity they are attached to. */
public final class FlutterLifecycleAdapter {
    private FlutterLifecycleAdapter() {
    }

    public static Lifecycle getActivityLifecycle(ActivityPluginBinding binding) {
        // Returns the binding's Lifecycle as it is, whereas in Flutter the binding gives an opaque
        // lifecycle reference that this adapter unwraps.
        return binding.getLifecycle();
    }
}
