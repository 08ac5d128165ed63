/*
 * Connects a fixed set of host APIs to a Flutter engine, followed by any hosts from providers
 * passed to register, and relays activity lifecycle events to the activity-aware ones.
 * onAttachedToEngine initializes every host with the engine binding, one shared cached thread pool
 * and a main-thread handler. onDetachedFromEngine releases the hosts in the same order and empties
 * both lists. Activity-aware hosts sit in both lists, so they are initialized and released like
 * the rest and also receive attachBinding and detachBinding. Configuration-change detach and
 * reattach go through the ordinary detach and attach paths.
 */
package landatro.platform.system.android;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import app.activity.ActivityAwareHandler;
import app.activity.HostApi;
import app.activity.HostProvider;
import app.connectivity.ConnectivityHost;
import app.network.cronet.CronetNetworkHttp;
import app.notification.NotificationPlugin;
import app.prefs.SharedPrefsPlugin;
import app.screen.ScreenAwakePlugin;
import app.share.SharePlugin;
import app.upgrade.LegacyUpgradeHandler;
import app.widget.AppWidgetHandler;
import app.permissions.PermissionsHostApi;
import app.contacts.ContactsPlugin;
import workmanager.tags.TagCollectorHost;
import fileservices.FileServicesHost;
import app.localization.PlatformNamesHost;
import app.update.AppUpdatePlugin;
import app.locks.LockManagerHost;
import mediasession.MediaHostApi;
import app.shortcuts.ShortcutsPlugin;
import shake.ShakePlugin;
import app.urllauncher.UrlLauncherPlugin;
import app.directories.DirectoriesHost;
import app.platform.PlatformHostImpl;
import app.concurrent.ConcurrentStringSetHost;
import landatro.platform.system.android.workmanager.WorkManagerHostApi;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AndroidPlugin implements FlutterPlugin, ActivityAware {

    /**
     * Static, so every plugin instance and every host hands work to the same pool.
     */
    private static final ExecutorService SERVICE = Executors.newCachedThreadPool();
    /**
     * Static and never cleared here, so a provider registered once contributes a freshly obtained
     * host on every engine attach. Registering the same provider twice yields two hosts. register
     * must run before onAttachedToEngine for its host to be included.
     */
    private static final List<HostProvider> FACTORIES = new ArrayList<>();

    /**
     * Given to each host at initialize, so those hosts can post work to the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Every host, activity-aware ones included, in registration order; onDetachedFromEngine
     * releases them in this order.
     */
    private final List<HostApi> hostApis = new ArrayList<>();
    private final List<ActivityAwareHandler> activityHostApis = new ArrayList<>();

    /**
     * Null until onAttachedToEngine runs; not reset on engine detach.
     */
    private WorkManagerHostApi workManagerHostApi;

    /**
     * addHostApi runs first, so the handler is initialized before it can receive an activity
     * binding.
     */
    private void addActivityHostApi(@NonNull FlutterPlugin.FlutterPluginBinding binding, @NonNull ActivityAwareHandler handler) {
        addHostApi(binding, handler);
        activityHostApis.add(handler);
    }

    /**
     * The host joins the list before initialize, so a host whose initialize throws is still
     * released on detach.
     */
    private void addHostApi(@NonNull FlutterPlugin.FlutterPluginBinding binding, @NonNull HostApi hostApi) {
        hostApis.add(hostApi);
        hostApi.initialize(binding, SERVICE, handler);
    }

    public static void register(HostProvider hostProvider) {
        FACTORIES.add(hostProvider);
    }

    public WorkManagerHostApi getWorkManagerHostApi() {
        return workManagerHostApi;
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        for (ActivityAwareHandler handler : activityHostApis) {
            handler.attachBinding(binding);
        }
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        addHostApi(binding, new SharedPrefsPlugin());
        addHostApi(binding, workManagerHostApi = new WorkManagerHostApi());
        addHostApi(binding, new DirectoriesHost());
        addHostApi(binding, new NotificationPlugin());
        addHostApi(binding, new FileServicesHost());
        addHostApi(binding, new PlatformNamesHost());
        addHostApi(binding, new ConcurrentStringSetHost());
        addHostApi(binding, new LockManagerHost());
        addHostApi(binding, new TagCollectorHost());
        addHostApi(binding, new CronetNetworkHttp());
        addHostApi(binding, new PlatformHostImpl());
        addHostApi(binding, new LegacyUpgradeHandler());
        addHostApi(binding, new ConnectivityHost());
        addHostApi(binding, new ShortcutsPlugin());
        addActivityHostApi(binding, new AppWidgetHandler());
        addActivityHostApi(binding, new PermissionsHostApi());
        addActivityHostApi(binding, new AppUpdatePlugin());
        addActivityHostApi(binding, new MediaHostApi());
        addActivityHostApi(binding, new ShakePlugin());
        addActivityHostApi(binding, new SharePlugin());
        addActivityHostApi(binding, new ContactsPlugin());
        addActivityHostApi(binding, new UrlLauncherPlugin());
        addActivityHostApi(binding, new ScreenAwakePlugin());
        for (HostProvider provider : FACTORIES) {
            HostApi hostApi = provider.getHost();
            // Provider hosts come after the built-in ones; the instanceof test decides whether
            // they also get activity bindings.
            if (hostApi instanceof ActivityAwareHandler) {
                addActivityHostApi(binding, (ActivityAwareHandler) hostApi);
            } else {
                addHostApi(binding, hostApi);
            }
        }
    }

    @Override
    public void onDetachedFromActivity() {
        for (ActivityAwareHandler handler : activityHostApis) {
            handler.detachBinding();
        }
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // Dropping bindings here is paired with onReattachedToActivityForConfigChanges, which
        // attaches the new binding the same way.
        onDetachedFromActivity();
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        for (HostApi hostApi : hostApis) {
            hostApi.release(binding);
        }

        // Clearing both lists means a later engine attach starts from new host instances rather
        // than the released ones.
        hostApis.clear();
        activityHostApis.clear();
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        onAttachedToActivity(binding);
    }
}
