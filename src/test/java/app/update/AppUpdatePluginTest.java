/*
 * Runs the store-upgrader host API against the Play Core FakeAppUpdateManager, which a Robolectric
 * shadow hands out in place of the real factory's manager. The test sets up an available flexible
 * update and reads the update info over the channel. It then checks which update types are allowed
 * and that starting a flexible flow shows the fake's confirmation dialog.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.ArrayList;
import java.util.List;

import landatro.platform.system.android.pigeon.Android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import testing.DartSide;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppUpdatePluginTest.ShadowAppUpdateManagerFactory.class)
public class AppUpdatePluginTest {
    private static final String CHANNEL = "dev.flutter.pigeon.platform_system.PlatformStoreUpgraderHostApi.";

    /** The store, played by the library's own fake manager. */
    @Implements(AppUpdateManagerFactory.class)
    public static class ShadowAppUpdateManagerFactory {
        /**
         * Static so the test can set it before the engine starts. create returns whatever is set
         * here, including null if a test sets nothing.
         */
        static FakeAppUpdateManager manager;

        @Implementation
        public static AppUpdateManager create(Context context) {
            return manager;
        }
    }

    @Test
    public void updateInfoAndFlowComeFromTheStore() {
        FakeAppUpdateManager store = new FakeAppUpdateManager(RuntimeEnvironment.getApplication());
        // This fake update allows only FLEXIBLE, which is why IMMEDIATE is refused below.
        store.setUpdateAvailable(42, com.google.android.play.core.install.model.AppUpdateType.FLEXIBLE);
        store.setUpdatePriority(3);
        // Set before DartSide.start, so any create call made while the app starts already gets
        // this fake.
        ShadowAppUpdateManagerFactory.manager = store;
        FlutterEngine engine = DartSide.start().getFlutterEngine();

        List<?> reply = (List<?>) DartSide.call(engine, CHANNEL + "getAppUpdateInfo", Android.AppUpdateInfoCodec.INSTANCE, null);
        Android.AppUpdateInfo info = (Android.AppUpdateInfo) reply.get(0);
        assertEquals(42L, (long) info.availableVersionCode);
        assertEquals(Android.UpdateAvailability.UPDATE_AVAILABLE, info.updateAvailability);
        // No download has started, so the install status is still unknown.
        assertEquals(Android.InstallStatus.UNKNOWN, info.installStatus);
        assertEquals(3L, (long) info.updatePriority);
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), info.packageName);

        assertEquals(List.of(true), call(engine, "isUpdateTypeAllowed", info, Android.AppUpdateType.FLEXIBLE));
        assertEquals(List.of(false), call(engine, "isUpdateTypeAllowed", info, Android.AppUpdateType.IMMEDIATE));
        assertEquals(List.of(true), call(engine, "startUpdateFlow", info, Android.AppUpdateType.FLEXIBLE));
        assertTrue(store.isConfirmationDialogVisible());
    }

    private static Object call(FlutterEngine engine, String method, Android.AppUpdateInfo info, Android.AppUpdateType type) {
        return DartSide.call(engine, CHANNEL + method, Android.AppUpdateInfoCodec.INSTANCE,
                new ArrayList<>(List.of(info, type.code)));
    }
}
