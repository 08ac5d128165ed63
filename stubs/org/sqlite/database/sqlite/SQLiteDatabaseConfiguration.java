// Replacement for the SQLite Android bindings (not served): org.sqlite.database.sqlite.SQLiteDatabaseConfiguration.
package org.sqlite.database.sqlite;

/** The file a connection opens and the flags it opens it with (android.database.sqlite.SQLiteDatabase's). */
public final class SQLiteDatabaseConfiguration {
    public final String path;
    public int openFlags;

    public SQLiteDatabaseConfiguration(String path, int openFlags) {
        this.path = path;
        this.openFlags = openFlags;
    }
}
