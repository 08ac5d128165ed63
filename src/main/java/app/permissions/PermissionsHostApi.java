/*
 * Maps each Android.Permission to a manifest permission that depends on the SDK level. It then
 * checks that permission through ContextCompat or asks the activity through ActivityCompat.
 * requestPermissions first claims the listener from getPermissionsListener with start and only
 * then sends the system request. Channel registration follows initialize and release.
 */
package app.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import app.activity.ActivityAwareHandler;
import app.activity.PermissionsResultListener;
import landatro.platform.system.android.pigeon.Android;

/**
 * Checks and requests the runtime permissions behind Android.Permission. A request is answered
 * with the granted permissions once the activity reports the user's choice.
 */
public class PermissionsHostApi extends ActivityAwareHandler implements Android.PermissionsHostApiHandler {
    /**
     * The same code goes both to the listener and to the system request, so the result that comes
     * back can be matched to this host.
     */
    private static final int REQUEST_CODE = 5512;

    /** The manifest permission behind each Android.Permission, null where none is needed. */
    public static String toManifestPermission(Android.Permission permission) {
        switch (permission) {
            case CONTACTS_READ:
                return Manifest.permission.READ_CONTACTS;
            case LOCATION:
                return Manifest.permission.ACCESS_FINE_LOCATION;
            case NOTIFICATIONS:
                // Below API 33, notifications need no runtime permission here, so this returns
                // null and isGranted answers true.
                return Build.VERSION.SDK_INT >= 33 ? Manifest.permission.POST_NOTIFICATIONS : null;
            default:
                // Every other Android.Permission lands here: WRITE_EXTERNAL_STORAGE before API 29,
                // and nothing from 29 on.
                return Build.VERSION.SDK_INT < 29 ? Manifest.permission.WRITE_EXTERNAL_STORAGE : null;
        }
    }

    /** The Android.Permission a manifest permission stands for, or null for any other. */
    public static Android.Permission toPermission(String manifestPermission) {
        for (Android.Permission permission : Android.Permission.values()) {
            // The first match in values() order wins. On API 32, POST_NOTIFICATIONS matches
            // nothing and gives null.
            if (manifestPermission.equals(toManifestPermission(permission))) {
                return permission;
            }
        }
        return null;
    }

    @Override
    public void initialize(FlutterPlugin.FlutterPluginBinding binding, ExecutorService executorService, Handler handler) {
        super.initialize(binding, executorService, handler);
        landatro.platform.system.android.pigeon.PermissionsHostApi.setUp(binding.getBinaryMessenger(), this);
    }

    @Override
    public void release(FlutterPlugin.FlutterPluginBinding binding) {
        landatro.platform.system.android.pigeon.PermissionsHostApi.setUp(binding.getBinaryMessenger(), null);
        super.release(binding);
    }

    @Override
    public PermissionsResultListener createPermissionsListener() {
        return new PermissionsResultListener(getHandler(), REQUEST_CODE);
    }

    @Override
    public Boolean isGranted(Android.Permission permission) {
        String manifestPermission = toManifestPermission(permission);
        // Example: NOTIFICATIONS on API 30 maps to null, so it counts as granted without asking
        // the system.
        return manifestPermission == null
                || ContextCompat.checkSelfPermission(getContext(), manifestPermission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void requestPermissions(List permissions, Android.ObjectReply result) {
        PermissionsResultListener listener = getPermissionsListener();
        if (listener == null) {
            result.error(new Exception("No activity attached"));
            return;
        }
        // When start refuses the reply, no system request is made here.
        if (!listener.start(result)) {
            return;
        }
        List<String> requested = new ArrayList<>();
        for (Object check : permissions) {
            // Each element must be an Android.PermissionCheck, or the cast throws. Permissions
            // that map to null are left out of the request.
            String manifestPermission = toManifestPermission(((Android.PermissionCheck) check).getPermission());
            if (manifestPermission != null) {
                requested.add(manifestPermission);
            }
        }
        Activity activity = getActivity();
        ActivityCompat.requestPermissions(activity, requested.toArray(new String[0]), REQUEST_CODE);
    }
}
