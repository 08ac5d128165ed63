// Replacement for the SQLite Android bindings (not served): org.sqlite.database.sqlite.SQLiteDatabaseLockedException.
package org.sqlite.database.sqlite;

/** The database file is locked (busy) by another connection. */
public class SQLiteDatabaseLockedException extends SQLiteException {
    public SQLiteDatabaseLockedException(String error) {
        super(error);
    }
}
