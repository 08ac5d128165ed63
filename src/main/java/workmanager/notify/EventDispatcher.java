package workmanager.notify;

import android.os.Handler;
import android.os.Looper;

import app.activity.HostApi;

import io.flutter.Log;

import java.util.Arrays;

import landatro.platform.system.android.pigeon.Android;

/**
 * Listener arrays are copy-on-write: add and remove build a new array under the lock, so a
 * snapshot taken by the post methods can be iterated on the handler thread without locking.
 */
public abstract class EventDispatcher {
    public static Android.WorkManagerFlutterApi[] eventListeners;
    public static Android.LockManagerFlutterApi[] releaseListeners;
    public static final Object lock = new Object();

    /**
     * Each listener is called in turn, and an exception from one is logged so the rest still
     * receive the event.
     */
    public static void dispatchEvent(Android.WorkManagerFlutterApi[] workManagerFlutterApiArr, Android.WorkEvent workEvent) {
        for (Android.WorkManagerFlutterApi workManagerFlutterApi : workManagerFlutterApiArr) {
            try {
                workManagerFlutterApi.onEvent(workEvent, new HostApi.NoopVoidResult());
            } catch (Exception e) {
                Log.e("WorkManagerPlugin", "Failed to post event", e);
            }
        }
    }

    public static void dispatchReleased(Android.LockManagerFlutterApi[] lockManagerFlutterApiArr, String name) {
        for (Android.LockManagerFlutterApi lockManagerFlutterApi : lockManagerFlutterApiArr) {
            try {
                lockManagerFlutterApi.sendOnReleased(name, new HostApi.NoopVoidResult());
            } catch (Exception e) {
                Log.e("WorkManagerPlugin", "Failed to post event", e);
            }
        }
    }

    /**
     * With a null handler or no registered listeners, the event is dropped. Unlike postReleased,
     * there is no main-looper fallback here.
     */
    public static void postEvent(Handler handler, Android.WorkEvent workEvent) {
        if (handler != null) {
            Android.WorkManagerFlutterApi[] workManagerFlutterApiArr;
            synchronized (lock) {
                workManagerFlutterApiArr = eventListeners;
                if (workManagerFlutterApiArr == null) {
                    return;
                }
            }
            // Only listeners present in the snapshot get this event, so one added after posting
            // does not.
            handler.post(() -> dispatchEvent(workManagerFlutterApiArr, workEvent));
        }
    }

    public static void postReleased(Handler handler, String name) {
        Android.LockManagerFlutterApi[] lockManagerFlutterApiArr;
        // A null handler falls back to the main thread.
        Handler handler2 = handler == null ? new Handler(Looper.getMainLooper()) : handler;
        synchronized (lock) {
            lockManagerFlutterApiArr = releaseListeners;
            if (lockManagerFlutterApiArr == null) {
                return;
            }
        }
        handler2.post(() -> dispatchReleased(lockManagerFlutterApiArr, name));
    }

    public static void addReleaseListener(Android.LockManagerFlutterApi lockManagerFlutterApi) {
        if (lockManagerFlutterApi == null) {
            return;
        }
        synchronized (lock) {
            Android.LockManagerFlutterApi[] lockManagerFlutterApiArr = releaseListeners;
            int length = lockManagerFlutterApiArr == null ? 0 : lockManagerFlutterApiArr.length;
            // Grows the array by one, e.g. from 2 to 3 slots, with the new listener at index 2.
            // Null arguments never reach here, and duplicates are kept.
            Android.LockManagerFlutterApi[] lockManagerFlutterApiArr2 = lockManagerFlutterApiArr == null ? new Android.LockManagerFlutterApi[1] : Arrays.copyOf(lockManagerFlutterApiArr, lockManagerFlutterApiArr.length + 1);
            lockManagerFlutterApiArr2[length] = lockManagerFlutterApi;
            releaseListeners = lockManagerFlutterApiArr2;
        }
    }

    public static void addEventListener(Android.WorkManagerFlutterApi workManagerFlutterApi) {
        if (workManagerFlutterApi == null) {
            return;
        }
        synchronized (lock) {
            Android.WorkManagerFlutterApi[] workManagerFlutterApiArr = eventListeners;
            int length = workManagerFlutterApiArr == null ? 0 : workManagerFlutterApiArr.length;
            Android.WorkManagerFlutterApi[] workManagerFlutterApiArr2 = workManagerFlutterApiArr == null ? new Android.WorkManagerFlutterApi[1] : Arrays.copyOf(workManagerFlutterApiArr, workManagerFlutterApiArr.length + 1);
            workManagerFlutterApiArr2[length] = workManagerFlutterApi;
            eventListeners = workManagerFlutterApiArr2;
        }
    }

    public static void removeReleaseListener(Android.LockManagerFlutterApi lockManagerFlutterApi) {
        if (lockManagerFlutterApi == null) {
            return;
        }
        synchronized (lock) {
            // Rebuilds the array without entries equal to the argument and keeps the rest in their
            // original order; one that is absent leaves it as it was.
            if (releaseListeners == null) return;
            Android.LockManagerFlutterApi[] lockManagerFlutterApiArr = new Android.LockManagerFlutterApi[releaseListeners.length];
            int i = 0;
            for (int i2 = 0; i2 < releaseListeners.length; i2++) {
                if (!lockManagerFlutterApi.equals(releaseListeners[i2])) {
                    lockManagerFlutterApiArr[i] = releaseListeners[i2];
                    i++;
                }
            }
            releaseListeners = Arrays.copyOf(lockManagerFlutterApiArr, i);
        }
    }

    public static void removeEventListener(Android.WorkManagerFlutterApi workManagerFlutterApi) {
        if (workManagerFlutterApi == null) {
            return;
        }
        synchronized (lock) {
            if (eventListeners == null) return;
            Android.WorkManagerFlutterApi[] workManagerFlutterApiArr = new Android.WorkManagerFlutterApi[eventListeners.length];
            int i = 0;
            for (int i2 = 0; i2 < eventListeners.length; i2++) {
                if (!workManagerFlutterApi.equals(eventListeners[i2])) {
                    workManagerFlutterApiArr[i] = eventListeners[i2];
                    i++;
                }
            }
            eventListeners = Arrays.copyOf(workManagerFlutterApiArr, i);
        }
    }
}
