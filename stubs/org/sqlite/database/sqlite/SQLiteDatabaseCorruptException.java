// Replacement for the SQLite Android bindings (not served): org.sqlite.database.sqlite.SQLiteDatabaseCorruptException.
package org.sqlite.database.sqlite;

/** The database file is corrupt. */
public class SQLiteDatabaseCorruptException extends SQLiteException {
    public SQLiteDatabaseCorruptException(String error) {
        super(error);
    }
}
