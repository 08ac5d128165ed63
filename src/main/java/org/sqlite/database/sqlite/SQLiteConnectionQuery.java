/*
 * A query program that fills a CursorWindow by running its SQL and bind arguments on its
 * connection. fillWindow holds references on itself and on the window for the whole call and
 * releases them in reverse order. SQLite errors other than corruption are logged with the query
 * text and then rethrown.
 */
package org.sqlite.database.sqlite;

import android.database.CursorWindow;

import io.sentry.android.core.SentryLogcatAdapter;

public final class SQLiteConnectionQuery extends SQLiteConnectionProgram {
    private static final String TAG = "SQLiteConnectionQuery";

    public SQLiteConnectionQuery(SQLiteConnection connection, String sql) {
        super(connection, sql, null);
    }

    public int fillWindow(CursorWindow window, int startPos, int requiredPos, boolean countAllRows) {
        acquireReference();
        try {
            window.acquireReference();
            try {
                return getConnection().executeForCursorWindow(getSql(), getBindArgs(),
                        window, startPos, requiredPos, countAllRows, null);
            } catch (SQLiteDatabaseCorruptException ex) {
                throw ex; // rethrow
            } catch (SQLiteException ex) {
                SentryLogcatAdapter.e(TAG, "exception: " + ex.getMessage() + "; query: " + getSql());
                throw ex; // rethrow
            } finally {
                window.releaseReference();
            }
        } finally {
            releaseReference();
        }
    }

    @Override
    public String toString() {
        return "SQLiteConnectionQuery: " + getSql();
    }
}
