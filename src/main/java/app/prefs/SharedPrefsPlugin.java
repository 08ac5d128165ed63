/*
 * Exposes the Android SharedPreferences file FlutterSharedPreferences to Flutter through host API
 * calls, and pushes each change to every registered Flutter side. initialize registers the plugin,
 * opens the preferences and adds its SharedPrefsFlutterApi to the static apis list; release undoes
 * these steps, so calls only work between the two. Keys are stored with a "flutter." prefix that
 * setKey and removeKey add and snapshotPrefs strips. Reads and writes hold the apis lock, so a
 * write and the queuing of its events for all registered sides happen as one step.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import app.activity.HostApi;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import landatro.platform.system.android.pigeon.Android.ConfigValue;
import landatro.platform.system.android.pigeon.Android.ObjectReply;
import landatro.platform.system.android.pigeon.Android.SharedPrefsFlutterApi;
import landatro.platform.system.android.pigeon.Android.SharedPrefsHostApi;
import landatro.platform.system.android.pigeon.PreferencesHostApi;

public class SharedPrefsPlugin extends HostApi implements SharedPrefsHostApi {
    /**
     * The list is shared by every plugin instance. Its monitor guards both the list and the
     * preference reads and writes below.
     */
    public static final List<SharedPrefsFlutterApi> apis = new ArrayList<>();
    public SharedPreferences prefs;
    public SharedPrefsFlutterApi flutterApi;

    /**
     * The reply is given to a NoopVoidResult, so whatever the Flutter side returns is discarded.
     */
    public static void sendSetEvent(SharedPrefsFlutterApi flutterApi, ConfigValue value) {
        flutterApi.onSet(value, new NoopVoidResult());
    }

    public static void sendRemoveEvent(SharedPrefsFlutterApi flutterApi, String key) {
        flutterApi.onRemove(key, new NoopVoidResult());
    }

    @Override
    public void remove(String key, ObjectReply<Boolean> result) {
        executeCallReply(() -> removeKey(key), result);
    }

    @Override
    public void setValue(ConfigValue value, ObjectReply<Boolean> result) {
        executeCallReply(() -> setKey(value), result);
    }

    /**
     * The 8 stripped characters are the length of "flutter.", so "flutter.theme" becomes "theme",
     * while keys without the prefix are kept whole. Integer and Long map to count, Float and
     * Double to scale, String to label and Boolean to flag. Any other stored type yields a value
     * with only its key set.
     */
    public final List<ConfigValue> snapshotPrefs() {
        synchronized (apis) {
            List<ConfigValue> rep = new ArrayList<>();

            for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                Object value = entry.getValue();
                ConfigValue.ConfigValueBuilder builder = new ConfigValue.ConfigValueBuilder()
                        .withKey(entry.getKey().startsWith("flutter.") ? entry.getKey().substring(8) : entry.getKey());

                if (value instanceof Integer) {
                    builder.withCount(((Integer)value).longValue());
                } else if (value instanceof Long) {
                    builder.withCount((Long)value);
                } else if (value instanceof Float) {
                    builder.withScale(((Float)value).doubleValue());
                } else if (value instanceof Double) {
                    builder.withScale((Double)value);
                } else if (value instanceof String) {
                    builder.withLabel((String)value);
                } else if (value instanceof Boolean) {
                    builder.withFlag((Boolean)value);
                }

                rep.add(builder.build());
            }

            return rep;
        }
    }

    public final Boolean removeKey(String key) {
        synchronized (apis) {
            // commit writes synchronously, but its boolean result is ignored and the method
            // returns true in every case.
            prefs.edit().remove("flutter." + key).commit();

            for (SharedPrefsFlutterApi flutterApi : apis) {
                notifyRemove(flutterApi, key);
            }
        }

        return true;
    }

    @Override
    public void getValues(ObjectReply<List<ConfigValue>> result) {
        executeCallReply(() -> snapshotPrefs(), result);
    }

    /**
     * Fields are checked in the order count, scale, flag, label, and the first non-null one is
     * written. A value with none of them removes the key, yet every side still gets a set event
     * for it. Scale is narrowed to float, so a double such as 0.1 comes back with float precision.
     */
    public final Boolean setKey(ConfigValue value) {
        synchronized (apis) {
            SharedPreferences.Editor editor = prefs.edit();

            if (value.getCount() != null) {
                editor.putLong("flutter." + value.getKey(), value.getCount());
            } else if (value.getScale() != null) {
                editor.putFloat("flutter." + value.getKey(), value.getScale().floatValue());
            } else if (value.getFlag() != null) {
                editor.putBoolean("flutter." + value.getKey(), value.getFlag());
            } else if (value.getLabel() != null) {
                editor.putString("flutter." + value.getKey(), value.getLabel());
            } else {
                editor.remove("flutter." + value.getKey());
            }

            editor.commit();

            // Every registered side is notified, including the one that made the call.
            for (SharedPrefsFlutterApi flutterApi : apis) {
                notifySet(flutterApi, value);
            }
        }

        return true;
    }

    /**
     * The event is handed to postRunnable instead of being sent inline, so it goes out after this
     * method returns.
     */
    public final void notifySet(SharedPrefsFlutterApi flutterApi, ConfigValue value) {
        postRunnable(() -> sendSetEvent(flutterApi, value));
    }

    public final void notifyRemove(SharedPrefsFlutterApi flutterApi, String key) {
        postRunnable(() -> sendRemoveEvent(flutterApi, key));
    }

    @Override
    public void initialize(FlutterPlugin.FlutterPluginBinding binding,
                           ExecutorService ioPool, Handler mainThreadHandler) {
        super.initialize(binding, ioPool, mainThreadHandler);

        PreferencesHostApi.setUp(binding.getBinaryMessenger(), this);

        flutterApi = new SharedPrefsFlutterApi(binding.getBinaryMessenger());
        // prefs is assigned before flutterApi joins apis, so broadcasts from other instances never
        // reach a side whose plugin is only half set up.
        prefs = getContext().getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);

        synchronized (apis) {
            apis.add(flutterApi);
        }
    }

    @Override
    public void release(FlutterPlugin.FlutterPluginBinding binding) {
        synchronized (apis) {
            // The side is removed from apis before prefs is cleared, so later writes on other
            // instances no longer send events to it.
            apis.remove(flutterApi);
        }

        PreferencesHostApi.setUp(binding.getBinaryMessenger(), null);

        prefs = null;
        flutterApi = null;
        super.release(binding);
    }
}
