/*
 * Checks that the contacts host API answers with the device's contact names. It registers a test
 * ContentProvider under the ContactsContract authority whose rows come from a static name list.
 * The contacts helper replaces that list before each call, and the provider sorts the names on
 * query, so the reply order follows sorting rather than insertion.
 */
package app.contacts;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import landatro.platform.system.android.pigeon.Android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import testing.DartSide;

@RunWith(RobolectricTestRunner.class)
public class ContactsPluginTest {
    private static final String CHANNEL = "dev.flutter.pigeon.platform_system.ContactsHostApi.";

    /** The device's contacts provider, answering the names it holds in the order asked. */
    public static class DeviceContacts extends ContentProvider {
        /**
         * Static, so the test and the provider instance Robolectric creates share it, and
         * contacts() rewrites it before each call.
         */
        static final List<String> NAMES = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only the Contacts content URI is answered, so a query on any other URI fails the
            // test.
            assertEquals(ContactsContract.Contacts.CONTENT_URI, uri);
            // Columns follow the requested projection, and each row carries one value, so addRow
            // would throw for a projection of more than one column.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Sorting means contacts("Ben", "Anna") yields the rows Anna and then Ben, matching
            // the expected reply.
            NAMES.stream().sorted().forEach(name -> cursor.addRow(new Object[] {name}));
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void contacts(String... names) {
        DeviceContacts.NAMES.clear();
        DeviceContacts.NAMES.addAll(List.of(names));
    }

    private static Object getContacts(FlutterEngine engine) {
        return DartSide.call(engine, CHANNEL + "getContacts", Android.ContactsCodec.INSTANCE, null);
    }

    @Test
    public void getContactsRepliesTheDevicesContacts() {
        Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
        FlutterEngine engine = DartSide.start().getFlutterEngine();
        contacts("Ben", "Anna");
        assertEquals(List.of(List.of("Anna", "Ben")), getContacts(engine));

        contacts();
        // With no names, the reply wraps an empty list rather than null.
        assertEquals(List.of(List.of()), getContacts(engine));
        // dispose has no result and replies with a single null.
        assertEquals(Collections.singletonList(null),
                DartSide.call(engine, CHANNEL + "dispose", Android.ContactsCodec.INSTANCE, null));
    }
}
