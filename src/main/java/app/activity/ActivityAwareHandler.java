/*
 * Extends HostApi with the lifetime of one Flutter activity binding. attachBinding stores the
 * binding and registers the activity-result and permission listeners that subclasses supply
 * through the two factory methods; both return null here, so nothing is registered by default.
 * detachBinding undoes this in reverse order, cancelling each listener so a call still waiting
 * gets an error, then drops the binding. getActivity and getBinding read the stored binding, so
 * they only work between attach and detach.
 */
package app.activity;

import android.app.Activity;

import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

public abstract class ActivityAwareHandler extends HostApi {
    public void attachBinding(ActivityPluginBinding binding) {
        this.binding = binding;
        final ActivityResultHandler listener = createActivityResultListener();
        activityResultListener = listener;
        // A null factory result skips registration, and detachBinding then skips the matching
        // removal because the field stays null.
        if (listener != null) binding.addActivityResultListener(listener);
        final PermissionsResultListener permissions = createPermissionsListener();
        permissionsListener = permissions;
        if (permissions != null) binding.addRequestPermissionsResultListener(permissions);
    }

    public void detachBinding() {
        if (permissionsListener != null) {
            binding.removeRequestPermissionsResultListener(permissionsListener);
            // Removal comes before cancel, so no late result reaches a listener that is already
            // finishing its waiting reply with an error.
            permissionsListener.cancel();
            permissionsListener = null;
        }
        if (activityResultListener != null) {
            binding.removeActivityResultListener(activityResultListener);
            activityResultListener.cancel();
            activityResultListener = null;
        }
        binding = null;
    }

    public Activity getActivity() {
        return binding.getActivity();
    }

    public ActivityPluginBinding getBinding() {
        return binding;
    }

    public ActivityResultHandler getActivityResultListener() {
        return activityResultListener;
    }

    public PermissionsResultListener getPermissionsListener() {
        return permissionsListener;
    }

    public ActivityResultHandler createActivityResultListener() {
        return null;
    }

    public PermissionsResultListener createPermissionsListener() {
        return null;
    }

    public ActivityPluginBinding binding;
    public ActivityResultHandler activityResultListener;
    public PermissionsResultListener permissionsListener;
}
