/*
 * Persists Metadata records in the metadata table, mapping each field to a column and storing the
 * free-form properties map as a JSON string in attributes. Every public operation is synchronized
 * on the store and reaches the database through getDatabase, which opens it lazily and keeps it.
 * Writes run inside a transaction that commits only if no exception is thrown. All reads go
 * through queryMetadata, which rebuilds each row as a Metadata with a fresh MetadataState. save
 * refuses to move an existing (content type, content id) pair to a different id.
 */
package app.metadata;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import landatro.fs.core.Metadata;
import landatro.fs.core.MetadataState;

public class SqliteMetadataStore implements MetadataStore {
    /**
     * Handles schema creation and upgrade; getDatabase fetches its writable database once.
     */
    public final MetadataOpenHelper helper;

    /**
     * Null until the first getDatabase call and cached from then on; nothing in this class closes
     * it.
     */
    public SQLiteDatabase database;

    public SqliteMetadataStore(Context context) {
        super();
        this.helper = new MetadataOpenHelper(context);
    }

    /**
     * Deletes the row with this id; an unknown id deletes nothing and raises no error.
     */
    @Override
    public synchronized void remove(String id) {
        final SQLiteDatabase database = getDatabase();
        try {
            database.beginTransaction();
            database.delete("metadata", "id = ?", new String[]{id});
            database.setTransactionSuccessful();
        } finally {
            // Runs on every path; if setTransactionSuccessful was never reached, endTransaction
            // rolls the delete back.
            if (database.inTransaction()) {
                database.endTransaction();
            }
        }
    }

    /**
     * id is the primary key, so at most one row matches; returns null when there is none.
     */
    @Override
    public synchronized Metadata get(String id) {
        final List query = queryMetadata(getDatabase(), "id = ?", new String[]{id});
        if (!query.isEmpty()) {
            return (Metadata) query.get(0);
        }
        return null;
    }

    /**
     * Matches the name column exactly with = and no pattern, deleting every row whose name equals
     * the argument in one transaction.
     */
    @Override
    public synchronized void removeByPrefix(String name) {
        final SQLiteDatabase database = getDatabase();
        try {
            database.beginTransaction();
            database.delete("metadata", "name = ?", new String[]{name});
            database.setTransactionSuccessful();
        } finally {
            if (database.inTransaction()) {
                database.endTransaction();
            }
        }
    }

    @Override
    public synchronized Metadata[] findAll(String contentType) {
        // A null type yields an empty array without touching the database.
        if (contentType == null) {
            return new Metadata[0];
        }
        return (Metadata[]) queryMetadata(getDatabase(), "content_type = ?", new String[]{contentType}).toArray(new Metadata[0]);
    }

    @Override
    public synchronized Metadata[] getAll() {
        // Null selection and arguments select every row.
        return (Metadata[]) queryMetadata(getDatabase(), null, null).toArray(new Metadata[0]);
    }

    @Override
    public synchronized Metadata[] getAllDownloads() {
        // Returns rows not marked ready; a row whose ready column is NULL is left out too, since
        // NULL != 1 is not true in SQL.
        return (Metadata[]) queryMetadata(getDatabase(), "ready != 1", null).toArray(new Metadata[0]);
    }

    @Override
    public synchronized Metadata find(String contentType, String contentId) {
        // Both parts of the content key are needed; if either is null the method returns null.
        if (contentType == null || contentId == null) {
            return null;
        }
        // The unique index on this pair means at most one row can match.
        final List query = queryMetadata(getDatabase(), "content_type = ? and content_id = ?", new String[]{contentType, contentId});
        if (!query.isEmpty()) {
            return (Metadata) query.get(0);
        }
        return null;
    }

    @Override
    public synchronized void save(Metadata metadata) {
        // Looks up the row that already holds this content key, so the check below can keep that
        // key tied to its id.
        final Metadata metadata2 = find(metadata.contentType, metadata.contentId);
        // Example: a stored row has key (font, a) and id p1; saving key (font, a) with id p2
        // throws, while saving it with id p1 replaces the row. A record with a null type or id
        // finds nothing and skips this check.
        if (metadata2 != null && !Objects.equals(metadata2.path, metadata.path)) {
            throw new IllegalStateException("You cannot change the metadata id");
        }
        final SQLiteDatabase database = getDatabase();
        try {
            final ContentValues contentValues = new ContentValues();
            contentValues.put("id", metadata.path);
            contentValues.put("content_id", metadata.contentId);
            contentValues.put("content_type", metadata.contentType);
            contentValues.put("name", metadata.name);
            contentValues.put("category", metadata.category);
            contentValues.put("size", metadata.size);
            contentValues.put("checksum", metadata.checksum);
            contentValues.put("url", metadata.url);
            contentValues.put("created", metadata.createdTime);
            contentValues.put("scheduled", metadata.state.scheduled ? 1 : 0);
            contentValues.put("ready", metadata.state.ready ? 1 : 0);
            contentValues.put("pendingDelete", metadata.state.pendingDelete ? 1 : 0);
            contentValues.put("errored", metadata.state.errored ? 1 : 0);
            contentValues.put("errors", metadata.state.errors);
            // Properties become a flat JSON object; a null map is stored as {}.
            JSONObject jsonObject = new JSONObject();
            if (metadata.properties != null) {
                for (Map.Entry entry : metadata.properties.entrySet()) {
                    try {
                        jsonObject.put((String) entry.getKey(), entry.getValue());
                    } catch (JSONException e) {
                        // Thrown before beginTransaction, so a bad property leaves the table
                        // unchanged.
                        throw new RuntimeException(e);
                    }
                }
            }
            contentValues.put("attributes", jsonObject.toString());
            database.beginTransaction();
            // replace is INSERT OR REPLACE, which removes any row that conflicts on id, url or the
            // content key and then inserts; -1 reports that the insert failed.
            if (database.replace("metadata", "id", contentValues) == -1) {
                // Throwing here skips setTransactionSuccessful, so the finally block rolls the
                // write back.
                throw new RuntimeException("Failed to insert metadata");
            }
            database.setTransactionSuccessful();
        } finally {
            if (database.inTransaction()) {
                database.endTransaction();
            }
        }
    }

    @Override
    public synchronized Metadata[] listByPrefix(String name) {
        // Exact match on name, the same filter removeByPrefix deletes by.
        return (Metadata[]) queryMetadata(getDatabase(), "name = ?", new String[]{name}).toArray(new Metadata[0]);
    }

    /**
     * The first call opens the database through the helper, creating or upgrading the schema; the
     * store's own callers are synchronized, so this lazy assignment does not race among them.
     */
    public final SQLiteDatabase getDatabase() {
        if (database == null) {
            database = helper.getWritableDatabase();
        }
        return database;
    }

    /**
     * Runs one query against metadata with the given filter and maps each row to a Metadata,
     * resolving the column indexes once before the loop.
     */
    public final List queryMetadata(SQLiteDatabase db, String selection, String[] selectionArgs) {
        final ArrayList arrayList = new ArrayList();
        final Cursor query = db.query("metadata", null, selection, selectionArgs, null, null, null);
        try {
            final int columnIndex = query.getColumnIndex("id");
            final int columnIndex2 = query.getColumnIndex("content_type");
            final int columnIndex3 = query.getColumnIndex("content_id");
            final int columnIndex4 = query.getColumnIndex("name");
            final int columnIndex5 = query.getColumnIndex("category");
            final int columnIndex6 = query.getColumnIndex("size");
            final int columnIndex7 = query.getColumnIndex("checksum");
            final int columnIndex8 = query.getColumnIndex("url");
            final int columnIndex9 = query.getColumnIndex("created");
            final int columnIndex10 = query.getColumnIndex("scheduled");
            final int columnIndex11 = query.getColumnIndex("ready");
            final int columnIndex12 = query.getColumnIndex("attributes");
            final int columnIndex13 = query.getColumnIndex("pendingDelete");
            final int columnIndex14 = query.getColumnIndex("errored");
            final int columnIndex15 = query.getColumnIndex("errors");
            while (query.moveToNext()) {
                final Metadata metadata = new Metadata();
                metadata.path = query.getString(columnIndex);
                metadata.contentType = query.getString(columnIndex2);
                metadata.contentId = query.getString(columnIndex3);
                metadata.name = query.getString(columnIndex4);
                metadata.category = query.getString(columnIndex5);
                metadata.size = query.getLong(columnIndex6);
                metadata.checksum = query.getString(columnIndex7);
                metadata.url = query.getString(columnIndex8);
                metadata.createdTime = query.getLong(columnIndex9);
                metadata.state = new MetadataState();
                // A flag is true only when the stored value is 1, matching the 1/0 encoding that
                // save writes.
                metadata.state.scheduled = query.getInt(columnIndex10) == 1;
                metadata.state.ready = query.getInt(columnIndex11) == 1;
                metadata.state.pendingDelete = query.getInt(columnIndex13) == 1;
                metadata.state.errored = query.getInt(columnIndex14) == 1;
                metadata.state.errors = query.getInt(columnIndex15);
                try {
                    // Each row gets its own HashMap filled from the attributes JSON; a parse
                    // failure aborts the whole query as a RuntimeException.
                    final JSONObject jsonObject = new JSONObject(query.getString(columnIndex12));
                    metadata.properties = new HashMap();
                    final Iterator keys = jsonObject.keys();
                    while (keys.hasNext()) {
                        final String str = (String) keys.next();
                        metadata.properties.put(str, jsonObject.getString(str));
                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                arrayList.add(metadata);
            }
        } catch (Throwable e2) {
            if (query != null) {
                try {
                    query.close();
                } catch (Throwable addSuppressed) {
                    e2.addSuppressed(addSuppressed);
                }
            }
            throw e2;
        }
        // On the normal path the cursor is closed only after every row has been read.
        query.close();
        return arrayList;
    }
}
