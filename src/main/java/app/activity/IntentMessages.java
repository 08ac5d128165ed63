package app.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Iterator;
import java.util.Set;

import landatro.platform.system.android.pigeon.Android;

/**
 * Carries an Intent in DeviceInfo fields: package to osName, class to osVersion, action to
 * deviceId, type to model, one category to version, data to deviceName.
 */
public abstract class IntentMessages {
    public static Android.DeviceInfo fromIntent(Intent intent) {
        if (intent == null) return null;
        final Android.DeviceInfo.DeviceInfoBuilder builder = new Android.DeviceInfo.DeviceInfoBuilder();
        final ComponentName name = intent.getComponent();
        if (name != null) {
            builder.setOsName(name.getPackageName());
            builder.setOsVersion(name.getClassName());
        }
        builder.setDeviceId(intent.getAction());
        builder.setModel(intent.getType());
        final Set<String> categories = intent.getCategories();
        // Only one category fits in version; which one is kept depends on the set's iteration
        // order, and the rest are dropped.
        if (categories != null && !categories.isEmpty()) {
            final Iterator<String> it = categories.iterator();
            builder.setVersion(it.next());
        }
        builder.setDeviceName(intent.getDataString());
        return builder.build();
    }

    public static Intent toIntent(Context context, Android.DeviceInfo model) {
        // Null in, null out, as in fromIntent.
        if (model == null) return null;
        final Intent intent;
        // A component is set only when a class name is present. Without a package, the class is
        // resolved against the context's package.
        if (model.getOsVersion() != null) {
            final ComponentName name;
            if (model.getOsName() != null) name = new ComponentName(model.getOsName(), model.getOsVersion());
            else name = new ComponentName(context, model.getOsVersion());
            intent = new Intent();
            intent.setComponent(name);
        } else {
            intent = new Intent();
        }
        if (model.getDeviceId() != null) intent.setAction(model.getDeviceId());
        if (model.getModel() != null) intent.setTypeAndNormalize(model.getModel());
        if (model.getVersion() != null) intent.addCategory(model.getVersion());
        if (model.getDeviceName() != null) intent.setDataAndType(Uri.parse(model.getDeviceName()), intent.getType());
        return intent;
    }
}
