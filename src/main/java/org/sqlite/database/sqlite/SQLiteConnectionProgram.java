/*
 * Holds a prepared SQL string, its result column names and a growable array of bound arguments for
 * one SQLiteConnection. The constructor prepares the SQL once to check it and learn the columns.
 * The bind methods then fill mBindArgs, growing it to the highest position used. Subclasses read
 * the connection, SQL and arguments through the package-private getters when they run the
 * statement, and releasing the last reference clears the bindings.
 */
package org.sqlite.database.sqlite;

import android.database.sqlite.SQLiteClosable;

import java.util.Arrays;

/**
 * A statement prepared on one connection, with the arguments bound to it so far. Like the bindings'
 * SQLiteProgram, but run directly on a connection, without a database or session. Positions are
 * 1-based; the arguments are handed to the connection each time the statement runs.
 */
public abstract class SQLiteConnectionProgram extends SQLiteClosable {
    private static final String[] EMPTY_STRING_ARRAY = new String[0];

    private final SQLiteConnection mConnection;
    private final String mSql;
    private final String[] mColumnNames;
    private Object[] mBindArgs;

    SQLiteConnectionProgram(SQLiteConnection connection, String sql, Object[] bindArgs) {
        mConnection = connection;
        // The SQL is trimmed before preparing, so the stored text and the prepared text are the
        // same string.
        mSql = sql.trim();

        // Preparing checks the SQL at once and names the result columns.
        SQLiteStatementInfo info = new SQLiteStatementInfo();
        connection.prepare(mSql, info);
        // Statements without result columns get the shared empty array, so getColumnNames never
        // returns null.
        mColumnNames = info.columnNames != null ? info.columnNames : EMPTY_STRING_ARRAY;
        // The caller's array is cloned, so later binds here do not write into it.
        mBindArgs = bindArgs != null ? bindArgs.clone() : null;
    }

    final SQLiteConnection getConnection() {
        return mConnection;
    }

    final String getSql() {
        return mSql;
    }

    final Object[] getBindArgs() {
        return mBindArgs;
    }

    final String[] getColumnNames() {
        return mColumnNames;
    }

    public void bindNull(int index) {
        bind(index, null);
    }

    public void bindLong(int index, long value) {
        bind(index, value);
    }

    public void bindDouble(int index, double value) {
        bind(index, value);
    }

    public void bindString(int index, String value) {
        if (value == null) {
            // Strings and blobs reject null; a NULL parameter has to go through bindNull.
            throw new IllegalArgumentException("the bind value at index " + index + " is null");
        }
        bind(index, value);
    }

    public void bindBlob(int index, byte[] value) {
        if (value == null) {
            throw new IllegalArgumentException("the bind value at index " + index + " is null");
        }
        bind(index, value);
    }

    /** Unbound positions run as NULL. */
    public void clearBindings() {
        mBindArgs = null;
    }

    /** Binds the strings to positions 1..n, in order. */
    public void bindAllArgsAsStrings(String[] bindArgs) {
        if (bindArgs != null) {
            // Binding from the last position down makes the first bind grow the array to its final
            // length at once: with three strings, position 3 creates a length-3 array, then 2 and
            // 1 fill it. A null element throws from bindString.
            for (int i = bindArgs.length; i != 0; i--) {
                bindString(i, bindArgs[i - 1]);
            }
        }
    }

    @Override
    protected void onAllReferencesReleased() {
        clearBindings();
    }

    private void bind(int index, Object value) {
        // Positions start at 1; 0 and negative positions throw before the array is touched.
        if (index < 1) {
            throw new IllegalArgumentException("Cannot bind argument at index " + index);
        }
        // The array grows to exactly index, so binding position 5 after position 2 gives length 5,
        // with positions 3 and 4 left null, which run as NULL.
        if (mBindArgs == null) {
            mBindArgs = new Object[index];
        } else if (mBindArgs.length < index) {
            mBindArgs = Arrays.copyOf(mBindArgs, index);
        }
        mBindArgs[index - 1] = value;
    }
}
