/*
 * Registers itself for the shortcuts channel between initialize and release. setDynamicShortcuts
 * converts each ShortcutMessage into a ShortcutInfoCompat and hands the whole list to
 * ShortcutManagerCompat through executeRunnable. getDynamicShortcuts walks the system's list back
 * into messages through executeCallReply. Ids, short labels and intents round-trip both ways, with
 * intents converted by IntentMessages.
 */
package app.shortcuts;

import android.graphics.BitmapFactory;
import android.os.Handler;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import app.activity.HostApi;
import app.activity.IntentMessages;
import landatro.platform.system.android.pigeon.Android;
import landatro.platform.system.android.pigeon.ShortcutsHostApi;

/**
 * Sets and reads the app's dynamic shortcuts through ShortcutManager. Each shortcut's intent
 * crosses the channel as the IntentMessage that IntentMessages makes of it.
 */
public class ShortcutsPlugin extends HostApi implements Android.ShortcutsHostApiHandler {
    @Override
    public void initialize(FlutterPlugin.FlutterPluginBinding binding, ExecutorService executorService, Handler handler) {
        super.initialize(binding, executorService, handler);
        ShortcutsHostApi.setUp(binding.getBinaryMessenger(), this);
    }

    @Override
    public void release(FlutterPlugin.FlutterPluginBinding binding) {
        ShortcutsHostApi.setUp(binding.getBinaryMessenger(), null);
        super.release(binding);
    }

    /**
     * Replaces all dynamic shortcuts with the given ShortcutMessages. The system returns no icons,
     * so the shortcuts read back carry none.
     */
    @Override
    public void setDynamicShortcuts(List shortcuts, Android.VoidReply result) {
        executeRunnable(() -> {
            List<ShortcutInfoCompat> infos = new ArrayList<>();
            // The raw List must hold only Android.ShortcutMessage objects, or the cast throws.
            for (Object item : shortcuts) {
                Android.ShortcutMessage shortcut = (Android.ShortcutMessage) item;
                // The id and short label are copied as given, and the intent is rebuilt from its
                // message for this context.
                ShortcutInfoCompat.Builder builder = new ShortcutInfoCompat.Builder(getContext(), shortcut.getId())
                        .setShortLabel(shortcut.getShortLabel())
                        .setIntent(IntentMessages.toIntent(getContext(), shortcut.getIntent()));
                // A shortcut without an icon message is set without an icon, and an icon's bytes
                // must be an image BitmapFactory can decode.
                if (shortcut.getIcon() != null) {
                    byte[] data = shortcut.getIcon().getData();
                    builder.setIcon(IconCompat.createWithBitmap(BitmapFactory.decodeByteArray(data, 0, data.length)));
                }
                infos.add(builder.build());
            }
            // This is called once with the full list, so any dynamic shortcut left out is removed
            // and an empty list removes them all.
            ShortcutManagerCompat.setDynamicShortcuts(getContext(), infos);
        }, result);
    }

    @Override
    public void getDynamicShortcuts(Android.ObjectReply result) {
        executeCallReply(() -> {
            List<Android.ShortcutMessage> shortcuts = new ArrayList<>();
            for (ShortcutInfoCompat info : ShortcutManagerCompat.getDynamicShortcuts(getContext())) {
                // getShortLabel returns a CharSequence, so toString turns any styled label into
                // plain text.
                shortcuts.add(new Android.ShortcutMessage.Builder()
                        .setId(info.getId())
                        .setShortLabel(info.getShortLabel().toString())
                        .setIntent(IntentMessages.fromIntent(info.getIntent()))
                        .build());
            }
            return shortcuts;
        }, result);
    }
}
