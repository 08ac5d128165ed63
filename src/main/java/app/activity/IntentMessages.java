/*
 * Both directions return null for null input and copy only fields that are set. fromIntent keeps
 * at most one category and stores the data as a string, which toIntent parses back into a Uri.
 * Extras and flags are not copied either way.
 */
package app.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Iterator;
import java.util.Set;

import landatro.platform.system.android.pigeon.Android;

/**
 * Converts between an Intent and the IntentMessage that carries it over the channel: component,
 * action, type, one category and data.
 */
public abstract class IntentMessages {
    public static Android.IntentMessage fromIntent(Intent intent) {
        if (intent == null) return null;
        final Android.IntentMessage.IntentMessageBuilder builder = new Android.IntentMessage.IntentMessageBuilder();
        // An implicit intent has no component, so package and class stay unset in the message.
        final ComponentName name = intent.getComponent();
        if (name != null) {
            builder.setPackageName(name.getPackageName());
            builder.setClassName(name.getClassName());
        }
        builder.setAction(intent.getAction());
        builder.setType(intent.getType());
        final Set<String> categories = intent.getCategories();
        // Only one category fits in category; which one is kept depends on the set's iteration
        // order, and the rest are dropped.
        if (categories != null && !categories.isEmpty()) {
            final Iterator<String> it = categories.iterator();
            builder.setCategory(it.next());
        }
        builder.setData(intent.getDataString());
        return builder.build();
    }

    public static Intent toIntent(Context context, Android.IntentMessage model) {
        if (model == null) return null;
        final Intent intent;
        if (model.getClassName() != null) {
            final ComponentName name;
            // Without a package name the class is paired with the given context's package, so a
            // bare class name refers to a component of this app.
            if (model.getPackageName() != null) name = new ComponentName(model.getPackageName(), model.getClassName());
            else name = new ComponentName(context, model.getClassName());
            intent = new Intent();
            intent.setComponent(name);
        } else {
            intent = new Intent();
        }
        if (model.getAction() != null) intent.setAction(model.getAction());
        // Setting the type clears any data set earlier on the intent, which is one reason data is
        // applied last.
        if (model.getType() != null) intent.setTypeAndNormalize(model.getType());
        if (model.getCategory() != null) intent.addCategory(model.getCategory());
        // Plain setData would clear the type again, so setDataAndType passes back the type already
        // on the intent to keep both.
        if (model.getData() != null) intent.setDataAndType(Uri.parse(model.getData()), intent.getType());
        return intent;
    }
}
