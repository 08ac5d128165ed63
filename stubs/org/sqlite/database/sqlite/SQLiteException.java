// Replacement for the SQLite Android bindings (not served): org.sqlite.database.sqlite.SQLiteException.
package org.sqlite.database.sqlite;

import android.database.SQLException;

/** An SQLite error on a connection. */
public class SQLiteException extends SQLException {
    public SQLiteException(String error) {
        super(error);
    }

    public SQLiteException(String error, Throwable cause) {
        super(error, cause);
    }
}
