// Stand-in for the Flutter embedding (not served by any registry): io.flutter.plugin.common.PluginRegistry.
package io.flutter.plugin.common;

import android.content.Intent;

/** Holder of the activity callback listener types. */
public interface PluginRegistry {

    /** Receives Activity#onActivityResult; returns true if it handled the result. */
    interface ActivityResultListener {
        boolean onActivityResult(int requestCode, int resultCode, Intent data);
    }

    /** Receives Activity#onRequestPermissionsResult; returns true if it handled the result. */
    interface RequestPermissionsResultListener {
        boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}
