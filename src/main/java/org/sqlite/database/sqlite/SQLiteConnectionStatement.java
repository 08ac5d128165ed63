/*
 * Runs its prepared SQL on the connection in one of three ways: a plain execute, a changed-row
 * count, or the last inserted row id. Each call passes the current bindings and null as the third
 * argument, so the same statement can run again after rebinding.
 */
package org.sqlite.database.sqlite;

/**
 * A statement that returns no rows, run on one connection; it can run again with other bindings.
 */
public final class SQLiteConnectionStatement extends SQLiteConnectionProgram {

    public SQLiteConnectionStatement(SQLiteConnection connection, String sql, Object[] bindArgs) {
        super(connection, sql, bindArgs);
    }

    public void execute() {
        // Holding a reference during the call keeps onAllReferencesReleased from clearing the
        // bindings mid-run, and the finally block releases it even when the connection throws.
        acquireReference();
        try {
            getConnection().execute(getSql(), getBindArgs(), null);
        } finally {
            releaseReference();
        }
    }

    /** The number of rows the statement changed. */
    public int executeUpdateDelete() {
        acquireReference();
        try {
            return getConnection().executeForChangedRowCount(getSql(), getBindArgs(), null);
        } finally {
            releaseReference();
        }
    }

    /** The row id of the inserted row, or -1 when none was inserted. */
    public long executeInsert() {
        acquireReference();
        try {
            return getConnection().executeForLastInsertedRowId(getSql(), getBindArgs(), null);
        } finally {
            releaseReference();
        }
    }

    @Override
    public String toString() {
        return "SQLiteConnectionStatement: " + getSql();
    }
}
