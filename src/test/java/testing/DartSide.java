/*
 * Test helpers that stand in for the Dart app and for the parts of Android that Robolectric does
 * not play. start prepares a fresh WorkManager and Firebase, decides whether MediaService may be
 * bound, and builds MainActivity. bindMediaService, when a test wants it, must run before start,
 * since start reads the application it recorded. call and await drive the engine's messenger by
 * idling the main looper until a reply or condition arrives. networkUp and messagingService play
 * the network and FCM for tests that need them.
 */
package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.media.MediaBrowserServiceCompat;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerImplExtKt;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.provider.FirebaseInitProvider;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import landatro.bible.app.MainActivity;
import landatro.platform.media.service.MediaService;
import landatro.platform.media.service.RecentMediaStorage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

/** Plays the Dart side in tests: starts MainActivity and calls the host's channels. */
public final class DartSide {
    /**
     * Sentinel that tells "no reply yet" apart from a reply that decoded to null.
     */
    private static final Object NO_REPLY = new Object();

    private DartSide() {
    }

    /**
     * Starts MainActivity (App is already up under Robolectric) and returns it, with a fresh
     * WorkManager and Firebase for this test's App.
     */
    public static MainActivity start() {
        freshWorkManager();
        startFirebase();
        Application app = RuntimeEnvironment.getApplication();
        // Compared by identity: each test runs in a new Application, so a binding recorded in an
        // earlier test never counts here.
        if (mediaServiceBoundFor != app) {
            // Robolectric binds a service nobody set up with a null binder, which MainActivity's media
            // browser cannot use; unless the test plays MediaService (bindMediaService), it cannot be bound.
            shadowOf(app).declareComponentUnbindable(new ComponentName(app, MediaService.class));
        }
        // setup() takes the activity through creation, start and resume before it is returned.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Set by bindMediaService and read by start; being static, it outlives a test, which is why it
     * is compared with the current application.
     */
    private static Application mediaServiceBoundFor;

    /**
     * Plays Android's part in binding MediaService (Robolectric starts no service on bind): the service
     * runs, and a media browser that binds it (MainActivity's, once started) reaches its session.
     */
    public static MediaService bindMediaService() {
        Application app = RuntimeEnvironment.getApplication();
        // One storage per process; each test runs in a new application.
        ReflectionHelpers.setStaticField(RecentMediaStorage.class, "instance", null);
        // Created through Robolectric so onCreate runs; the binder that onBind returns for the
        // browser-service action is then handed to any bindService call for MediaService.
        MediaService service = Robolectric.buildService(MediaService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaService.class),
                service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        mediaServiceBoundFor = app;
        return service;
    }

    /**
     * Plays Android's part in WorkManager's start, as work-testing's init helper does: Robolectric
     * neither creates the manifest's InitializationProvider nor resets WorkManager between tests,
     * so the previous test's WorkManager is closed and one for this test's App takes its place.
     */
    public static void freshWorkManager() {
        // As the OS does: Robolectric leaves the process name unset when the manifest has application
        // meta-data, and WorkManager then takes this for a secondary process and runs nothing.
        ApplicationInfo info = RuntimeEnvironment.getApplication().getApplicationInfo();
        if (info.processName == null) {
            info.processName = info.packageName;
        }
        // The previous test's manager is closed before being replaced; the null check covers the
        // case where none is set yet.
        WorkManagerImpl previous = WorkManagerImpl.getInstance();
        if (previous != null) {
            WorkManagerImplExtKt.close(previous);
        }
        WorkManagerImpl.setDelegate(WorkManagerImplExtKt.createWorkManager(
                RuntimeEnvironment.getApplication(), new Configuration.Builder().build()));
    }

    /**
     * Plays Android's part in Firebase's start: Robolectric creates none of the manifest's providers, so
     * FirebaseInitProvider is created here, after the previous test's FirebaseApp and FCM token store are
     * dropped (a device starts each process without them).
     */
    private static void startFirebase() {
        // Order matters: the old instances and the FCM store are cleared first, so the provider
        // builds a new FirebaseApp instead of finding the old one.
        FirebaseApp.clearInstancesForTest();
        ReflectionHelpers.callStaticMethod(FirebaseMessaging.class, "clearStoreForTest");
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
    }

    /** Plays FCM's part in delivering: creates the service that FCM resolves for MESSAGING_EVENT. */
    public static FirebaseMessagingService messagingService() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // Resolves by action within this package, so it finds whichever service the manifest
        // declares for MESSAGING_EVENT; that class is then built and created through Robolectric.
        ResolveInfo resolved = app.getPackageManager().resolveService(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        return (FirebaseMessagingService) Robolectric.buildService(Class.forName(resolved.serviceInfo.name)
                .asSubclass(Service.class)).create().get();
    }

    /** The Dart end of the engine's messenger. */
    public static BinaryMessenger messenger(FlutterEngine engine) {
        // Messages sent on this messenger go to the host's handlers, and handlers set on it
        // receive what the host sends to Dart.
        return engine.getDartExecutor().getDartSide();
    }

    /** Sends {@code message} on {@code channel} and waits for the decoded reply. */
    public static Object call(FlutterEngine engine, String channel, MessageCodec<Object> codec, Object message) {
        AtomicReference<Object> reply = new AtomicReference<>(NO_REPLY);
        // reply::set runs when the host answers on the main looper, which await keeps idling.
        new BasicMessageChannel<>(messenger(engine), channel, codec).send(message, reply::set);
        await(() -> reply.get() != NO_REPLY);
        return reply.get();
    }

    /** Runs the main looper until {@code done} holds, for at most 20 seconds. */
    public static void await(BooleanSupplier done) {
        // The condition is checked before each idle, so one that already holds returns at once
        // without running the looper.
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Idling runs posted work such as channel replies and handler callbacks; the 5 ms
            // sleep lets time-based work on other threads move on.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interruption fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Plays the device's network: a validated internet connection, told to the callbacks that wait for one
     * (Robolectric tells them nothing, so work with a network constraint would never run). Returns true, to be
     * polled inside {@link #await}.
     */
    public static boolean networkUp() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        // The capabilities of a validated, unrestricted, trusted, non-VPN internet connection.
        for (int capability : new int[] {NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED,
                NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED, NetworkCapabilities.NET_CAPABILITY_TRUSTED,
                NetworkCapabilities.NET_CAPABILITY_NOT_VPN}) {
            shadowOf(capabilities).addCapability(capability);
        }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        // Every callback registered at the time of the call is told, so one registered between
        // polls still learns of the network the next time await calls this.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(connectivity.getActiveNetwork(), capabilities);
        }
        return true;
    }
}
