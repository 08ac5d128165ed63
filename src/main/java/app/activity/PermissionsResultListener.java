/*
 * Collects the outcome of one permission request code and hands the granted permissions to a
 * single waiting reply on the given handler. start claims the slot or posts an in-progress error.
 * onRequestPermissionsResult turns the result arrays into a list of grants and posts it through
 * postResult. cancel posts an Activity detached error to a reply still waiting.
 */
package app.activity;

import android.content.pm.PackageManager;
import android.os.Handler;

import io.flutter.plugin.common.PluginRegistry;

import java.util.ArrayList;
import java.util.List;

import app.permissions.PermissionsHostApi;
import landatro.platform.system.android.pigeon.Android;

public class PermissionsResultListener implements PluginRegistry.RequestPermissionsResultListener {
    public PermissionsResultListener(Handler handler, int requestCode) {
        this.handler = handler;
        this.requestCode = requestCode;
    }

    public void cancel() {
        if (cancelled) return;
        cancelled = true;
        handler.post(this::finishDetached);
    }

    public void postResult(List<Android.PermissionGrant> grants) {
        handler.post(() -> this.finishWithResults(grants));
    }

    public boolean start(Android.ObjectReply result) {
        // After cancel no new request is accepted; start returns false and leaves the given reply
        // unanswered.
        if (cancelled) return false;
        if (pendingResult == null) {
            pendingResult = result;
            return true;
        }
        handler.post(() -> failInProgress(result));
        return false;
    }
    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Returning false for other codes lets other listeners on the binding handle them.
        if (requestCode != this.requestCode) return false;
        final List<Android.PermissionGrant> grants = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // Only granted entries are reported; denied ones are skipped rather than sent as
            // denials. grantResults is read at the same index as permissions.
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) continue;
            final Android.Permission permission = PermissionsHostApi.toPermission(permissions[i]);
            // Names for which toPermission gives null are dropped. Example: two requested, both
            // granted, one of them mappable gives a one-element list.
            if (permission == null) continue;
            grants.add(new Android.PermissionGrant.PermissionGrantBuilder()
                    .setPermission(permission)
                    .build());
        }
        // An empty list is still posted as success, so a request with nothing granted completes
        // without an error.
        postResult(grants);
        return true;
    }

    public final Handler handler;
    public final int requestCode;
    public Android.ObjectReply pendingResult;
    public boolean cancelled;

    public static void failInProgress(Android.ObjectReply result) {
        result.error(new Exception("OPERATION_IN_PROGRESS. The method requestPermissions was called while another permission request was in progress."));
    }

    public final void finishDetached() {
        if (pendingResult != null) {
            pendingResult.error(new Exception("Activity detached"));
            pendingResult = null;
        }
    }

    public final void finishWithResults(List<Android.PermissionGrant> result) {
        if (pendingResult != null) {
            pendingResult.success(result);
            pendingResult = null;
        }
    }


}
