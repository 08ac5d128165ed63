/*
 * Every call starts with appUpdateManager.getAppUpdateInfo, a Play Task, and replies from its
 * success or failure listener. The manager is created from the context in initialize. toMessage
 * and toInstallStatus convert Play's info object into the channel's AppUpdateInfo message, field
 * by field.
 */
package app.update;

import android.os.Handler;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.InstallStatus;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

import java.util.concurrent.ExecutorService;

import app.activity.ActivityAwareHandler;
import landatro.platform.system.android.pigeon.Android;
import landatro.platform.system.android.pigeon.StoreUpgraderHostApi;

/**
 * Serves the store's in-app update through Play's app-update library. Each call asks the store for
 * fresh update info, since Play's info object cannot be rebuilt from the one Dart holds and may be
 * used for one update flow only.
 */
public class AppUpdatePlugin extends ActivityAwareHandler implements Android.AppUpdateHostApi {
    /**
     * This request code goes with the update flow, and Play reports the flow's outcome back to the
     * activity under it.
     */
    private static final int REQUEST_CODE = 5513;

    private AppUpdateManager appUpdateManager;

    @Override
    public void initialize(FlutterPlugin.FlutterPluginBinding binding, ExecutorService executorService, Handler handler) {
        super.initialize(binding, executorService, handler);
        // The manager is created before setUp, so a call through the channel always finds a
        // manager.
        appUpdateManager = AppUpdateManagerFactory.create(getContext());
        StoreUpgraderHostApi.setUp(binding.getBinaryMessenger(), this);
    }

    @Override
    public void release(FlutterPlugin.FlutterPluginBinding binding) {
        StoreUpgraderHostApi.setUp(binding.getBinaryMessenger(), null);
        super.release(binding);
    }

    @Override
    public void getAppUpdateInfo(Android.ObjectReply result) {
        // result::error forwards Play's failure exception as the reply's error.
        appUpdateManager.getAppUpdateInfo()
                .addOnSuccessListener(info -> result.success(toMessage(info)))
                .addOnFailureListener(result::error);
    }

    @Override
    public void isUpdateTypeAllowed(Android.AppUpdateInfo info, Android.AppUpdateType type, Android.ObjectReply result) {
        // type.code is the Play update type constant, checked against freshly fetched info rather
        // than the argument.
        appUpdateManager.getAppUpdateInfo()
                .addOnSuccessListener(playInfo -> result.success(playInfo.isUpdateTypeAllowed(type.code)))
                .addOnFailureListener(result::error);
    }

    /**
     * Replies true when the store's update screen was started, false when the update is not
     * available or not allowed for this type.
     */
    @Override
    public void startUpdateFlow(Android.AppUpdateInfo info, Android.AppUpdateType type, Android.ObjectReply result) {
        appUpdateManager.getAppUpdateInfo()
                .addOnSuccessListener(playInfo -> {
                    // The checked IntentSender.SendIntentException, and any other exception,
                    // becomes the reply's error instead of escaping the listener.
                    try {
                        result.success(appUpdateManager.startUpdateFlowForResult(playInfo, getActivity(),
                                AppUpdateOptions.defaultOptions(type.code), REQUEST_CODE));
                    } catch (Exception e) {
                        result.error(e);
                    }
                })
                .addOnFailureListener(result::error);
    }

    public static Android.AppUpdateInfo toMessage(com.google.android.play.core.appupdate.AppUpdateInfo info) {
        // This is boxed because it may be null, and the null check below keeps a missing value
        // null instead of unboxing it.
        Integer stalenessDays = info.clientVersionStalenessDays();
        // Play's int fields are widened to long for the message. updateAvailability is used as an
        // index into Android.UpdateAvailability.values(), so that enum must be declared in Play's
        // code order, and a code past its end throws.
        return new Android.AppUpdateInfo.AppUpdateInfoBuilder()
                .setAvailableVersionCode((long) info.availableVersionCode())
                .setInstallStatus(toInstallStatus(info.installStatus()))
                .setUpdateAvailability(Android.UpdateAvailability.values()[info.updateAvailability()])
                .setUpdatePriority((long) info.updatePriority())
                .setBytesDownloaded(info.bytesDownloaded())
                .setTotalBytesToDownload(info.totalBytesToDownload())
                .setExtraBytes(stalenessDays == null ? null : stalenessDays.longValue())
                .setPackageName(info.packageName())
                .build();
    }

    /** Play's install status codes differ from the message's; the names are the same. */
    public static Android.InstallStatus toInstallStatus(int status) {
        // Example: Play's DOWNLOADED code becomes Android.InstallStatus.DOWNLOADED by name, not by
        // number. Any code not listed becomes UNKNOWN.
        switch (status) {
            case InstallStatus.REQUIRES_UI_INTENT:
                return Android.InstallStatus.REQUIRES_UI_INTENT;
            case InstallStatus.PENDING:
                return Android.InstallStatus.PENDING;
            case InstallStatus.DOWNLOADING:
                return Android.InstallStatus.DOWNLOADING;
            case InstallStatus.DOWNLOADED:
                return Android.InstallStatus.DOWNLOADED;
            case InstallStatus.INSTALLING:
                return Android.InstallStatus.INSTALLING;
            case InstallStatus.INSTALLED:
                return Android.InstallStatus.INSTALLED;
            case InstallStatus.FAILED:
                return Android.InstallStatus.FAILED;
            case InstallStatus.CANCELED:
                return Android.InstallStatus.CANCELED;
            default:
                return Android.InstallStatus.UNKNOWN;
        }
    }
}
