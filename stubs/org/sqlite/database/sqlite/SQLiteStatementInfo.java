// Replacement for the SQLite Android bindings (not served): org.sqlite.database.sqlite.SQLiteStatementInfo.
package org.sqlite.database.sqlite;

/** What preparing a statement tells about it. */
public final class SQLiteStatementInfo {
    /** The names of the result columns; empty for a statement that returns no rows. */
    public String[] columnNames;
}
