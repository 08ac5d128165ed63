// Stand-in for the Flutter embedding (not served by any registry): io.flutter.embedding.engine.plugins.activity.ActivityControlSurface.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;

/** How an activity attaches its engine's plugins to itself and hands them its results. */
public interface ActivityControlSurface {
    /** Gives every ActivityAware plugin (now and added later) an ActivityPluginBinding; detaches a previous activity first. */
    void attachToActivity(Activity activity, Lifecycle lifecycle);

    /** Calls onDetachedFromActivity on every ActivityAware plugin; does nothing if not attached. */
    void detachFromActivity();

    /** Offers the result to every registered listener; true if any handled it. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /** Offers the result to every registered listener; true if any handled it. */
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
