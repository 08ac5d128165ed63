/*
 * Keeps two listener arrays, one for work events and one for release notifications, and delivers
 * to them through a Handler. Add and remove methods never change an array in place; they build a
 * new one and swap it in under the shared lock. This lets the post methods take a snapshot under
 * the lock and use it later without locking. A post method hands a runnable to the handler that
 * calls the matching dispatch method, which goes through the snapshot in order. Both arrays stay
 * null until their first add.
 */
package workmanager.notify;

import android.os.Handler;
import android.os.Looper;

import app.activity.HostApi;

import io.flutter.Log;

import java.util.Arrays;

import landatro.platform.system.android.pigeon.Android;

public abstract class EventDispatcher {
    /**
     * Null until the first addEventListener; only replaced as a whole, under lock, by add and
     * remove.
     */
    public static Android.WorkManagerFlutterApi[] eventListeners;
    public static Android.LockManagerFlutterApi[] releaseListeners;
    /**
     * Guards reads and swaps of both listener arrays.
     */
    public static final Object lock = new Object();

    /**
     * Runs on whatever thread the handler posts to and goes through listeners in array order.
     */
    public static void dispatchEvent(Android.WorkManagerFlutterApi[] listeners, Android.WorkEvent event) {
        for (Android.WorkManagerFlutterApi listener : listeners) {
            try {
                listener.onEvent(event, new HostApi.NoopVoidResult());
            } catch (Exception e) {
                Log.e("WorkManagerPlugin", "Failed to post event", e);
            }
        }
    }

    public static void dispatchReleased(Android.LockManagerFlutterApi[] listeners, String name) {
        for (Android.LockManagerFlutterApi listener : listeners) {
            try {
                listener.sendOnReleased(name, new HostApi.NoopVoidResult());
            } catch (Exception e) {
                Log.e("WorkManagerPlugin", "Failed to post event", e);
            }
        }
    }

    /**
     * With a null handler or no registered listeners, the event is dropped. Unlike postReleased,
     * there is no main-looper fallback here.
     */
    public static void postEvent(Handler handler, Android.WorkEvent event) {
        if (handler != null) {
            Android.WorkManagerFlutterApi[] listeners;
            synchronized (lock) {
                // The snapshot stays valid after the lock is released, because later adds and
                // removes swap in a new array instead of changing this one.
                listeners = eventListeners;
                if (listeners == null) {
                    return;
                }
            }
            handler.post(() -> dispatchEvent(listeners, event));
        }
    }

    public static void postReleased(Handler handler, String name) {
        Android.LockManagerFlutterApi[] listeners;
        // Without a handler, delivery falls back to the main thread's looper.
        Handler target = handler == null ? new Handler(Looper.getMainLooper()) : handler;
        synchronized (lock) {
            listeners = releaseListeners;
            if (listeners == null) {
                return;
            }
        }
        target.post(() -> dispatchReleased(listeners, name));
    }

    public static void addReleaseListener(Android.LockManagerFlutterApi listener) {
        if (listener == null) {
            return;
        }
        synchronized (lock) {
            Android.LockManagerFlutterApi[] listeners = releaseListeners;
            int length = listeners == null ? 0 : listeners.length;
            // The old entries are copied and the new listener goes in the last slot, at the old
            // length; for example, two listeners give a copy of length 3 with slot 2 filled.
            // Duplicates are not checked, so a listener added twice is called twice.
            Android.LockManagerFlutterApi[] grown = listeners == null ? new Android.LockManagerFlutterApi[1] : Arrays.copyOf(listeners, listeners.length + 1);
            grown[length] = listener;
            releaseListeners = grown;
        }
    }

    public static void addEventListener(Android.WorkManagerFlutterApi listener) {
        if (listener == null) {
            return;
        }
        synchronized (lock) {
            Android.WorkManagerFlutterApi[] listeners = eventListeners;
            int length = listeners == null ? 0 : listeners.length;
            // Same growth as addReleaseListener.
            Android.WorkManagerFlutterApi[] grown = listeners == null ? new Android.WorkManagerFlutterApi[1] : Arrays.copyOf(listeners, listeners.length + 1);
            grown[length] = listener;
            eventListeners = grown;
        }
    }

    public static void removeReleaseListener(Android.LockManagerFlutterApi listener) {
        if (listener == null) {
            return;
        }
        synchronized (lock) {
            // Rebuilds the array without entries equal to the argument and keeps the rest in their
            // original order; one that is absent leaves it as it was.
            if (releaseListeners == null) return;
            Android.LockManagerFlutterApi[] kept = new Android.LockManagerFlutterApi[releaseListeners.length];
            int count = 0;
            for (int i = 0; i < releaseListeners.length; i++) {
                if (!listener.equals(releaseListeners[i])) {
                    kept[count] = releaseListeners[i];
                    count++;
                }
            }
            // Trims to the number kept. Removing every entry leaves an empty array, not null, so
            // postReleased still posts a runnable that reaches nobody.
            releaseListeners = Arrays.copyOf(kept, count);
        }
    }

    public static void removeEventListener(Android.WorkManagerFlutterApi listener) {
        if (listener == null) {
            return;
        }
        synchronized (lock) {
            if (eventListeners == null) return;
            // Sized for the case where nothing matches. Matching uses equals, so every duplicate
            // goes; for example, removing a from [a, b, a] leaves [b].
            Android.WorkManagerFlutterApi[] kept = new Android.WorkManagerFlutterApi[eventListeners.length];
            int count = 0;
            for (int i = 0; i < eventListeners.length; i++) {
                if (!listener.equals(eventListeners[i])) {
                    kept[count] = eventListeners[i];
                    count++;
                }
            }
            eventListeners = Arrays.copyOf(kept, count);
        }
    }
}
