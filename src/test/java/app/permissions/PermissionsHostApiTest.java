/*
 * Checks the permissions host API's request flow with a running MainActivity. requestPermissions
 * is sent without waiting, the test plays the system's part by answering the activity's last
 * permission request, and the reply lands in an AtomicReference. hasPermission is checked before
 * and after, to show that a grant is reflected. The last test covers the rule of one pending
 * request: a second request fails with OPERATION_IN_PROGRESS, detaching fails the pending one, and
 * later requests fail with no activity attached.
 */
package app.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import landatro.bible.app.MainActivity;
import landatro.platform.system.android.pigeon.Android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import testing.DartSide;

@RunWith(RobolectricTestRunner.class)
public class PermissionsHostApiTest {
    private static final String CHANNEL = "dev.flutter.pigeon.platform_system.PermissionsHostApi.";

    /**
     * Sends the CONTACTS_READ code and gets back a one-element list holding whether it is granted.
     */
    private static Object hasContacts(FlutterEngine engine) {
        return DartSide.call(engine, CHANNEL + "hasPermission", Android.PermissionCodec.INSTANCE,
                new ArrayList<>(List.of(Android.Permission.CONTACTS_READ.code)));
    }

    /** Sends requestPermissions for CONTACTS_READ; the reply lands in the returned reference. */
    private static AtomicReference<Object> requestContacts(FlutterEngine engine) {
        AtomicReference<Object> reply = new AtomicReference<>();
        // The check is built from a list holding only the permission code.
        Android.PermissionCheck check = Android.PermissionCheck.fromList(
                new ArrayList<>(List.of(Android.Permission.CONTACTS_READ.code)));
        // send does not block; the reply callback fills the reference, so callers wait for it to
        // become non-null.
        new BasicMessageChannel<>(DartSide.messenger(engine), CHANNEL + "requestPermissions",
                Android.PermissionCodec.INSTANCE).send(new ArrayList<>(List.of(new ArrayList<>(List.of(check)))), reply::set);
        return reply;
    }

    /** Answers the activity's pending request as the OS would, granting or denying it. */
    private static void answer(MainActivity activity, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The activity must have asked the system for READ_CONTACTS alone.
        assertEquals(List.of(Manifest.permission.READ_CONTACTS), List.of(request.requestedPermissions));
        if (grant) {
            // Granting on the application as well keeps the later hasPermission check in line with
            // the granted result.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        }
        // The request code and permissions are passed back unchanged from the recorded request,
        // with one result per permission.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    @Test
    public void grantedRequestRepliesTheGrantsAndHasPermissionTurnsTrue() {
        MainActivity activity = DartSide.start();
        FlutterEngine engine = activity.getFlutterEngine();
        // Before any request, the permission is not granted.
        assertEquals(List.of(false), hasContacts(engine));

        AtomicReference<Object> reply = requestContacts(engine);
        answer(activity, true);
        DartSide.await(() -> reply.get() != null);

        // The reply wraps a list of grants, and the granted answer yields a single grant for
        // CONTACTS_READ.
        List<?> grants = (List<?>) ((List<?>) reply.get()).get(0);
        assertEquals(1, grants.size());
        assertEquals(Android.Permission.CONTACTS_READ, ((Android.PermissionGrant) grants.get(0)).permission);
        assertEquals(List.of(true), hasContacts(engine));
    }

    @Test
    public void deniedRequestRepliesNoGrants() {
        MainActivity activity = DartSide.start();
        AtomicReference<Object> reply = requestContacts(activity.getFlutterEngine());
        answer(activity, false);
        DartSide.await(() -> reply.get() != null);

        // A denial gives an empty grant list, not an error.
        assertEquals(List.of(List.of()), reply.get());
        assertEquals(List.of(false), hasContacts(activity.getFlutterEngine()));
    }

    @Test
    public void secondRequestWhileOneIsPendingFailsAndDetachFailsThePending() {
        MainActivity activity = DartSide.start();
        FlutterEngine engine = activity.getFlutterEngine();
        AtomicReference<Object> first = requestContacts(engine);
        AtomicReference<Object> second = requestContacts(engine);
        // The second request fails without any answer while the first is still pending.
        DartSide.await(() -> second.get() != null);
        assertTrue(((List<?>) second.get()).get(0).toString().contains("OPERATION_IN_PROGRESS"));

        // Detaching from the activity completes the pending first request with an error.
        engine.getActivityControlSurface().detachFromActivity();
        DartSide.await(() -> first.get() != null);
        assertTrue(((List<?>) first.get()).get(0).toString().contains("Activity detached"));

        // With no activity attached, a new request fails at once.
        AtomicReference<Object> detached = requestContacts(engine);
        DartSide.await(() -> detached.get() != null);
        assertTrue(((List<?>) detached.get()).get(0).toString().contains("No activity attached"));
    }
}
