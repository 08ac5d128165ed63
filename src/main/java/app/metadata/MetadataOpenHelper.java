/*
 * Creates and migrates the SQLite schema for the metadata table, which holds one row per item
 * keyed by id, with a unique url and a unique (content_type, content_id) pair. onCreate builds the
 * version 3 layout in one go. onUpgrade adds the columns from versions 2 and 3 step by step, then
 * backfills the content identifiers of existing bible and font rows before it creates the unique
 * index.
 */
package app.metadata;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MetadataOpenHelper extends SQLiteOpenHelper {
    public MetadataOpenHelper(Context context) {
        // The database file is metadata.db at schema version 3; raising this number makes
        // onUpgrade run with the stored version as its old version.
        super(context, "metadata.db", null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        // Dropping first lets onCreate run over a leftover table and still produce the current
        // layout.
        sQLiteDatabase.execSQL("drop table if exists metadata");
        sQLiteDatabase.execSQL("create table metadata (id text primary key not null, name text, category text, content_id text,content_type text,internal int, size int, checksum text, url text not null unique, created int, scheduled int, attributes text, pendingDelete int, ready int,errored int,errors int);");
        sQLiteDatabase.execSQL("create unique index if not exists metadata_cid_ix on metadata (content_type, content_id);");
    }

    /**
     * Empty, so opening with a lower version leaves the stored schema and its rows as they are.
     */
    @Override
    public void onDowngrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        // Each step tests whether the old version is below a threshold rather than equal to it, so
        // a version 1 database runs both blocks in order.
        if (i < 2) {
            sQLiteDatabase.execSQL("alter table metadata add column errors int;");
        }
        if (i < 3) {
            sQLiteDatabase.execSQL("alter table metadata add column content_type text;");
            sQLiteDatabase.execSQL("alter table metadata add column content_id text;");
            // The default of 0 gives rows that already exist a not-errored state instead of NULL.
            sQLiteDatabase.execSQL("alter table metadata add column errored int default 0;");
            // Derive content ids from existing rows: the "version" attribute for bibles, the URL tail for fonts.
            sQLiteDatabase.execSQL("update metadata set content_type = 'bible', content_id = trim(substr(substr(attributes, instr(attributes, '\"version\"') + length('\"version\":') + 1), 0, instr(substr(attributes, instr(attributes, '\"version\"') + length('\"version\":') + 2), ','))) where category = 'bible';");
            // Starting the substring one past the prefix length keeps only the part of the URL
            // after the prefix, so a url of the prefix followed by x.ttf yields the content id
            // x.ttf.
            sQLiteDatabase.execSQL("update metadata set content_type = 'font', content_id = substr(url, length('https://fonts.appassets.example/4.0/fonts/') + 1) where category = 'font';");
            // The index is built only after the backfill, and SQLite refuses to create a unique
            // index while duplicate non-NULL pairs exist; rows left with NULL type and id never
            // collide.
            sQLiteDatabase.execSQL("create unique index if not exists metadata_cid_ix on metadata (content_type, content_id);");
        }
    }
}
