/*
 * Keeps each lock's holder in the static holders map and the last issued id in lastId, and changes
 * both only inside synchronized (holders). acquireByName and acquire go through tryAcquire with a
 * name or with null. release checks the id under the same lock, then posts the release through
 * EventDispatcher and replies. initialize registers flutterApi as a release listener before taking
 * channel calls, and release undoes both in reverse order.
 */
package app.locks;

import android.os.Handler;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import app.activity.HostApi;
import landatro.platform.system.android.pigeon.Android;
import landatro.platform.system.android.pigeon.LockManagerHostApi;
import workmanager.notify.EventDispatcher;

/**
 * Locks shared by the whole process, so the Dart side of every engine (the app's and background
 * ones) takes turns: a lock has one holder at a time and holds off every other acquire of it until
 * released. An acquire answers with the holder's new id, or null while the lock is held; a release
 * is told to the Dart side of every engine through EventDispatcher, so held-off callers try again.
 */
public class LockManagerHost extends HostApi implements Android.LockManagerHostApiHandler {
    /** The holder's id by lock name; acquire's lock has no name (null). */
    public static final Map<String, Long> holders = new HashMap<>();
    /**
     * One counter serves all locks, so ids are unique across names; the first acquire in the
     * process gets 1.
     */
    public static long lastId;

    public Android.LockManagerFlutterApi flutterApi;

    public static Long tryAcquire(String name) {
        synchronized (holders) {
            // A held lock answers null at once, and the caller is not queued.
            if (holders.containsKey(name)) {
                return null;
            }
            holders.put(name, ++lastId);
            return lastId;
        }
    }

    @Override
    public void initialize(FlutterPlugin.FlutterPluginBinding binding, ExecutorService executorService, Handler handler) {
        super.initialize(binding, executorService, handler);
        flutterApi = new Android.LockManagerFlutterApi(binding.getBinaryMessenger());
        EventDispatcher.addReleaseListener(flutterApi);
        LockManagerHostApi.setUp(binding.getBinaryMessenger(), this);
    }

    @Override
    public void release(FlutterPlugin.FlutterPluginBinding binding) {
        LockManagerHostApi.setUp(binding.getBinaryMessenger(), null);
        EventDispatcher.removeReleaseListener(flutterApi);
        flutterApi = null;
        super.release(binding);
    }

    @Override
    public void acquireByName(String name, Android.ObjectReply result) {
        result.success(tryAcquire(name));
    }

    @Override
    public void acquire(Android.ObjectReply result) {
        result.success(tryAcquire(null));
    }

    /** Only the holder's id frees the lock. */
    @Override
    public void release(String name, Long id, Android.VoidReply result) {
        synchronized (holders) {
            // Example: after acquireByName("db") returned 3, release("db", 3) frees the lock,
            // while release("db", 2) or a null id fails and the lock stays held.
            if (id == null || !id.equals(holders.get(name))) {
                result.error(new IllegalStateException("Lock " + name + " is not held by " + id));
                return;
            }
            holders.remove(name);
        }
        // This is posted outside the synchronized block, after the name is already free, so a
        // listener that tries again can get the lock.
        EventDispatcher.postReleased(getHandler(), name);
        result.success();
    }
}
