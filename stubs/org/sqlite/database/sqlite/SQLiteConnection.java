// Replacement for the SQLite Android bindings (not served): org.sqlite.database.sqlite.SQLiteConnection, handing on to android.database.sqlite.
package org.sqlite.database.sqlite;

import android.database.Cursor;
import android.database.CursorWindow;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteStatement;
import android.os.CancellationSignal;

import java.util.function.Supplier;

/**
 * One connection to a database file: its own android.database.sqlite handle, used from one thread, so a
 * BEGIN run on it holds that handle's connection until COMMIT or ROLLBACK. Errors come out as this
 * package's SQLite exceptions.
 */
public final class SQLiteConnection {
    private final SQLiteDatabaseConfiguration mConfiguration;
    private final int mConnectionId;
    private final SQLiteDatabase mDatabase;

    private SQLiteConnection(SQLiteDatabaseConfiguration configuration, int connectionId) {
        mConfiguration = configuration;
        mConnectionId = connectionId;
        mDatabase = call(() -> SQLiteDatabase.openDatabase(configuration.path, null, configuration.openFlags));
    }

    /** Opens a connection; the pool and primary flag of the bindings play no part here. */
    public static SQLiteConnection open(Object pool, SQLiteDatabaseConfiguration configuration,
            int connectionId, boolean primaryConnection) {
        return new SQLiteConnection(configuration, connectionId);
    }

    public void close() {
        mDatabase.close();
    }

    public String getPath() {
        return mConfiguration.path;
    }

    public SQLiteDatabaseConfiguration getConfiguration() {
        return mConfiguration;
    }

    public int getConnectionId() {
        return mConnectionId;
    }

    public void execSQL(String sql) {
        call(() -> {
            mDatabase.execSQL(sql);
            return null;
        });
    }

    /** Compiles the statement without running it. */
    public void prepare(String sql, SQLiteStatementInfo outStatementInfo) {
        call(() -> {
            // The bindings' prepare also reports the parameter count and whether the statement is
            // read-only. Here only the column names are filled, taken from a cursor that is
            // created but never stepped.
            try (Cursor cursor = mDatabase.rawQuery(sql, null)) {
                outStatementInfo.columnNames = cursor.getColumnNames();
            }
            return null;
        });
    }

    /**
     * The cancellation signal is ignored here and in the other execute methods, so a cancelled
     * operation still runs to the end. The bindings throw OperationCanceledException instead.
     */
    public void execute(String sql, Object[] bindArgs, CancellationSignal cancellationSignal) {
        call(() -> {
            try (SQLiteStatement statement = compile(sql, bindArgs)) {
                statement.execute();
            }
            return null;
        });
    }

    public int executeForChangedRowCount(String sql, Object[] bindArgs, CancellationSignal cancellationSignal) {
        return call(() -> {
            try (SQLiteStatement statement = compile(sql, bindArgs)) {
                return statement.executeUpdateDelete();
            }
        });
    }

    /** The row id of the inserted row, or -1 when none was inserted. */
    public long executeForLastInsertedRowId(String sql, Object[] bindArgs, CancellationSignal cancellationSignal) {
        return call(() -> {
            try (SQLiteStatement statement = compile(sql, bindArgs)) {
                return statement.executeInsert();
            }
        });
    }

    /**
     * Fills the window with the query's rows from startPos on, as many as fit, and returns the
     * number of rows the query gives.
     */
    public int executeForCursorWindow(String sql, Object[] bindArgs, CursorWindow window,
            int startPos, int requiredPos, boolean countAllRows, CancellationSignal cancellationSignal) {
        // requiredPos and countAllRows are ignored. getCount steps through every row, so the full
        // row count is always computed and returned, whereas the bindings can stop counting once
        // the window is full.
        return call(() -> {
            try (Cursor cursor = mDatabase.rawQueryWithFactory((db, driver, editTable, query) -> {
                bind(query, bindArgs);
                return new SQLiteCursor(driver, editTable, query);
            }, sql, null, null)) {
                int count = cursor.getCount();
                DatabaseUtils.cursorFillWindow(cursor, startPos, window);
                return count;
            }
        });
    }

    private SQLiteStatement compile(String sql, Object[] bindArgs) {
        SQLiteStatement statement = mDatabase.compileStatement(sql);
        bind(statement, bindArgs);
        return statement;
    }

    private static void bind(SQLiteProgram program, Object[] bindArgs) {
        if (bindArgs != null) {
            for (int i = 0; i < bindArgs.length; i++) {
                DatabaseUtils.bindObjectToProgram(program, i + 1, bindArgs[i]);
            }
        }
    }

    private static <T> T call(Supplier<T> operation) {
        try {
            return operation.get();
        } catch (android.database.sqlite.SQLiteDatabaseLockedException e) {
            throw new SQLiteDatabaseLockedException(e.getMessage());
        } catch (android.database.sqlite.SQLiteDatabaseCorruptException e) {
            throw new SQLiteDatabaseCorruptException(e.getMessage());
        } catch (android.database.sqlite.SQLiteException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }
}
