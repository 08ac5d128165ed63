/*
 * Serves the string-set channel calls. initialize registers this object as the channel handler and
 * release unregisters it, while clear, contains, add and remove all work on the static sets map.
 * Each call does its map work inside synchronized (sets) and sends its reply only after leaving
 * the lock, so no reply runs while the lock is held.
 */
package app.concurrent;

import android.os.Handler;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import app.activity.HostApi;
import landatro.platform.system.android.pigeon.Android;
import landatro.platform.system.android.pigeon.PlatformConcurrentStringSetHostApi;

/**
 * Named sets of strings shared by the whole process, so every engine (the app's and background
 * ones) and every thread sees the same sets. A set exists from its first add until cleared; every
 * step runs under the one lock of the map, so a clear never loses an add made at the same time.
 */
public class ConcurrentStringSetHost extends HostApi implements Android.ConcurrentStringSetHostApiHandler {
    /**
     * This map is static, so every instance shares it. A plain HashMap suffices because every
     * access in this class holds its monitor.
     */
    public static final Map<String, Set<String>> sets = new HashMap<>();

    @Override
    public void initialize(FlutterPlugin.FlutterPluginBinding binding, ExecutorService executorService, Handler handler) {
        super.initialize(binding, executorService, handler);
        PlatformConcurrentStringSetHostApi.setUp(binding.getBinaryMessenger(), this);
    }

    @Override
    public void release(FlutterPlugin.FlutterPluginBinding binding) {
        PlatformConcurrentStringSetHostApi.setUp(binding.getBinaryMessenger(), null);
        super.release(binding);
    }

    @Override
    public void clear(String name) {
        synchronized (sets) {
            // Removing an unknown name does nothing, and the next add starts that set empty.
            sets.remove(name);
        }
    }

    @Override
    public void contains(String name, String value, Android.ObjectReply result) {
        boolean contains;
        synchronized (sets) {
            Set<String> set = sets.get(name);
            contains = set != null && set.contains(value);
        }
        result.success(contains);
    }

    /** True when the value was not in the set yet. */
    @Override
    public void add(String name, String value, Android.ObjectReply result) {
        boolean added;
        synchronized (sets) {
            // Creates the set on first use. Example: add("seen", "a") replies true, and a second
            // identical call replies false.
            added = sets.computeIfAbsent(name, key -> new HashSet<>()).add(value);
        }
        result.success(added);
    }

    /** True when the value was in the set. */
    @Override
    public void remove(String name, String value, Android.ObjectReply result) {
        boolean removed;
        synchronized (sets) {
            Set<String> set = sets.get(name);
            // Emptying a set this way leaves it in the map; only clear drops it.
            removed = set != null && set.remove(value);
        }
        result.success(removed);
    }
}
