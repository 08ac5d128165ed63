/*
 * Wires the contacts channel to this handler on initialize and unwires it on release. getContacts
 * passes executeCall a lambda that builds the list, together with result. The query asks the
 * contacts provider for one column, the primary display name, sorted by that same column.
 */
package app.contacts;

import android.database.Cursor;
import android.os.Handler;
import android.provider.ContactsContract;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import app.activity.ActivityAwareHandler;
import landatro.platform.system.android.pigeon.Android;
import landatro.platform.system.android.pigeon.ContactsHostApi;

/**
 * Reads the display names of the device's contacts. Reading needs the CONTACTS_READ permission,
 * which the Dart side asks for through the permissions host first.
 */
public class ContactsPlugin extends ActivityAwareHandler implements Android.ContactsHostApiHandler {
    @Override
    public void initialize(FlutterPlugin.FlutterPluginBinding binding, ExecutorService executorService, Handler handler) {
        super.initialize(binding, executorService, handler);
        ContactsHostApi.setUp(binding.getBinaryMessenger(), this);
    }

    @Override
    public void release(FlutterPlugin.FlutterPluginBinding binding) {
        ContactsHostApi.setUp(binding.getBinaryMessenger(), null);
        super.release(binding);
    }

    /**
     * Replies on the main thread with the names in the provider's display-name order; a query
     * the provider refuses (no permission) replies its error.
     */
    @Override
    public void getContacts(Android.ObjectResult result) {
        executeCall(() -> {
            List<String> names = new ArrayList<>();
            // try-with-resources closes the cursor even when reading throws, and it skips closing
            // when the provider returned null.
            try (Cursor cursor = getContext().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                    new String[] {ContactsContract.Contacts.DISPLAY_NAME_PRIMARY}, null, null,
                    ContactsContract.Contacts.DISPLAY_NAME_PRIMARY)) {
                // A null cursor yields an empty list, and a contact without a display name adds a
                // null entry.
                while (cursor != null && cursor.moveToNext()) {
                    names.add(cursor.getString(0));
                }
            }
            return names;
        }, result);
    }
}
