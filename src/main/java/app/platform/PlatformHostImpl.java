/*
 * Handles the analytics host calls from the Flutter side: installation ids, generated ids, package
 * checks, time zone, user id and fire-and-forget UDP event sends. It registers itself on the
 * analytics channel in initialize and unregisters in release. Results go back through reply
 * objects; asynchronous ones are posted back through postRunnable, and the other work runs through
 * the inherited execute and queue helpers.
 */
package app.platform;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Base64;

import app.activity.HostApi;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

import landatro.platform.system.android.pigeon.Android;
import landatro.platform.system.android.pigeon.PlatformAnalyticsHostApi;

public class PlatformHostImpl extends HostApi implements Android.AnalyticsHostApiHandler {

    /**
     * Shared static list read by flushPending, wrapped as synchronized so threads can use it
     * concurrently.
     */
    public static final List pending = Collections.synchronizedList(new ArrayList());

    /**
     * Holds the last user id passed to setUserId; it is static, so all instances share it.
     */
    public static Long userId;

    /**
     * Layout: a 4-byte int, then the low and the high UUID halves, 20 bytes in all. Base64 without
     * line wraps (NO_WRAP) gives 28 characters ending in one '='. '/' and '+' become '_' and '-',
     * and the first 22 characters are kept, which cover the first 16.5 bytes.
     */
    public static String newInstallationId() {
        UUID id = UUID.randomUUID();
        byte[] array = ByteBuffer.allocate(20).putInt(112).putLong(id.getLeastSignificantBits()).putLong(id.getMostSignificantBits()).array();
        // Replacing '/' and '+' keeps the id usable in paths and URLs.
        return Base64.encodeToString(array, Base64.NO_WRAP).replace('/', '_').replace('+', '-').substring(0, 22);
    }

    public final Boolean isPackageInstalled(String packageName) {
        try {
            // Any package known to the manager gives true; only NameNotFoundException gives false,
            // and other exceptions propagate.
            getContext().getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void getLegacyInstallationId(final Android.ObjectResult objectResult) {
        executeCall(() -> getInstallationId(), objectResult);
    }

    @Override
    public void getFirebaseInstallationId(final Android.ObjectReply reply) {
        // The success and failure listeners both post back through postRunnable, so the reply goes
        // through that path either way.
        com.google.firebase.installations.FirebaseInstallations.getInstance().getId().addOnSuccessListener(id -> replyString(reply, id)).addOnFailureListener(exception -> replyFailure(reply, exception));
    }

    @Override
    public void initialize(FlutterPlugin.FlutterPluginBinding flutterPluginBinding, ExecutorService executorService, Handler handler) {
        // The base setup runs first and this object is registered after it; release undoes these
        // steps in reverse order.
        super.initialize(flutterPluginBinding, executorService, handler);
        PlatformAnalyticsHostApi.setUp(flutterPluginBinding.getBinaryMessenger(), this);
    }

    @Override
    public void release(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        // Passing null removes this handler from the channel before the base release runs.
        PlatformAnalyticsHostApi.setUp(flutterPluginBinding.getBinaryMessenger(), null);
        super.release(flutterPluginBinding);
    }

    public final void replyString(final Android.ObjectReply reply, final String str) {
        postRunnable(() -> {
            replySuccess(reply, str);
        });
    }

    public static void replySuccess(Android.ObjectReply reply, String str) {
        reply.success(str);
    }

    public static void replyError(Android.ObjectReply reply, Exception exception) {
        reply.error(exception);
    }

    public final void replyFailure(final Android.ObjectReply reply, final Exception exception) {
        postRunnable(() -> {
            replyError(reply, exception);
        });
    }

    @Override
    public void sendAlpsEvent(final Boolean toProd, final byte[] payload) {
        // queueRunnable moves the blocking lookup and send away from the caller, and no reply is
        // given.
        queueRunnable(() -> {
            sendUdpPacket(toProd, payload);
        });
    }

    public static void sendUdpPacket(Boolean toProd, byte[] payload) {
        // A new socket is opened for each event and closed by try-with-resources after one send.
        try (DatagramSocket datagramSocket = new DatagramSocket()) {
            // The host lookup and the send both sit inside the try, so any failure, including name
            // resolution, is silently dropped.
            InetAddress address = InetAddress.getByName(toProd ? "metrics.example" : "metrics-staging.example");
            datagramSocket.send(new DatagramPacket(payload, payload.length, address, 64286));
        } catch (Exception exception) {
            //no-op if we can't send UDP packet
        }
    }

    public final String getInstallationId() {
        // Returns null when no id is stored under the key.
        return getContext().getSharedPreferences("red.settings", Context.MODE_PRIVATE).getString("installation_id", null);
    }

    @Override
    public void setUserId(final Long userId, final Android.VoidReply reply) {
        // The field is updated at once on the calling thread; only the flush goes through
        // executeRunnable together with the reply.
        PlatformHostImpl.userId = userId;
        executeRunnable(() -> {
            flushPending(userId);
        }, reply);
    }

    public static void flushPending(final Long userId) {
        // An empty list makes the method return without any effect.
        Iterator it = PlatformHostImpl.pending.iterator();
        if (it.hasNext()) {
            // Entries are of a type the app never creates, so nothing is ever pending.
            throw new ClassCastException();
        }
    }

    @Override
    public void generateUuid(final Android.ObjectReply reply) {
        // Replies directly on the calling thread with a random version-4 UUID string.
        reply.success(UUID.randomUUID().toString());
    }

    @Override
    public void generateId(Android.ObjectReply result) {
        // Each call builds a fresh id, and nothing is saved to preferences.
        executeCallReply(() -> newInstallationId(), result);
    }

    @Override
    public void isInstalled(final String packageName, Android.ObjectReply objectReply) {
        executeCallReply(() -> isPackageInstalled(packageName), objectReply);
    }

    @Override
    public void getTimeZone(Android.ObjectReply reply) {
        // Replies with the default zone's ID string, for example Europe/Paris.
        reply.success(TimeZone.getDefault().getID());
    }
}
