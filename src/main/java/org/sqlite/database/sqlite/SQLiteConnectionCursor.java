/*
 * A windowed cursor that reads query results into a CursorWindow one page at a time through a
 * SQLiteConnectionQuery. Moving to a row outside the current window calls fillWindow, which
 * refills the window around that row. The first fill also counts all rows and records how many
 * rows fit in the window, and later fills pass that capacity to choose their start. mCount stays
 * NO_COUNT until a fill happens, and setWindow and requery reset it so the next access counts
 * again.
 */
package org.sqlite.database.sqlite;

import android.database.AbstractWindowedCursor;
import android.database.CursorWindow;
import android.util.Log;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.HashMap;
import java.util.Map;

import org.sqlite.database.DatabaseUtils;

public class SQLiteConnectionCursor extends AbstractWindowedCursor {
    static final String TAG = "SQLiteCursor";
    /**
     * Marks mCount as not yet known. getCount and fillWindow use it to decide when a counting fill
     * is needed.
     */
    static final int NO_COUNT = -1;

    private final SQLiteConnection mConnection;
    private final String mEditTable;
    private final SQLiteConnectionQuery mQuery;
    private Map<String, Integer> mColumnNameMap;

    private final String[] mColumns;
    private int mCount = NO_COUNT;
    /**
     * The number of rows the first fill put in the window. Later fills pass it when picking their
     * start position.
     */
    private int mCursorWindowCapacity;

    public SQLiteConnectionCursor(SQLiteConnection connection, String editTable,
                                  SQLiteConnectionQuery query) {
        if (query == null) {
            throw new IllegalArgumentException("query object cannot be null");
        }

        mConnection = connection;
        mEditTable = editTable;
        mColumnNameMap = null;
        mQuery = query;
        mColumns = query.getColumnNames();
    }

    /**
     * An existing window is reused by clearing it. A new one is named after the database path and
     * set through setWindow, which also resets mCount.
     */
    private void awc_clearOrCreateWindow(String name) {
        CursorWindow window = getWindow();
        if (window == null) {
            setWindow(new CursorWindow(name));
        } else {
            window.clear();
        }
    }

    private void awc_closeWindow() {
        setWindow(null);
    }

    private void fillWindow(int requiredPos) {
        // When there was no window, the setWindow call inside this method resets mCount, so a fill
        // after the window was closed counts all rows again.
        awc_clearOrCreateWindow(mConnection.getPath());

        try {
            if (mCount == NO_COUNT) {
                int startPos = DatabaseUtils.cursorPickFillWindowStartPosition(requiredPos, 0);
                // The counting fill starts from a capacity of 0 and returns the total row count.
                // The later fill below passes false and discards its return value.
                mCount = mQuery.fillWindow(mWindow, startPos, requiredPos, true);
                mCursorWindowCapacity = mWindow.getNumRows();
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "received count(*) from native_fill_window: " + mCount);
                }
            } else {
                int startPos = DatabaseUtils.cursorPickFillWindowStartPosition(requiredPos,
                        mCursorWindowCapacity);
                mQuery.fillWindow(mWindow, startPos, requiredPos, false);
            }
        } catch (RuntimeException ex) {
            // Close the cursor window if the query failed
            awc_closeWindow();
            throw ex;
        }
    }

    @Override
    public void close() {
        super.close();
        // The query is closed under the cursor's lock, which requery also takes when it resets
        // state.
        synchronized (this) {
            mQuery.close();
        }
    }

    @Override
    public void finalize() {
        try {
            // if the cursor hasn't been closed yet, close it first
            if (mWindow != null) {
                close();
            }
        } finally {
            super.finalize();
        }
    }

    /**
     * The name map is built once with load factor 1. A duplicate column name keeps its last index,
     * so for columns [id, id] the name "id" gives 1. "t.name" is logged with a stack trace and
     * looked up as "name", and an unknown name gives -1.
     */
    @Override
    public int getColumnIndex(String columnName) {
        // Create mColumnNameMap on demand
        if (mColumnNameMap == null) {
            String[] columns = mColumns;
            int columnCount = columns.length;
            HashMap<String, Integer> map = new HashMap<String, Integer>(columnCount, 1);
            for (int i = 0; i < columnCount; i++) {
                map.put(columns[i], i);
            }
            mColumnNameMap = map;
        }

        // Strip a table name prefix from the column name
        final int periodIndex = columnName.lastIndexOf('.');
        if (periodIndex != -1) {
            Exception e = new Exception();
            SentryLogcatAdapter.e(TAG, "requesting column name with table name -- " + columnName, e);
            columnName = columnName.substring(periodIndex + 1);
        }

        Integer i = mColumnNameMap.get(columnName);
        if (i != null) {
            return i.intValue();
        } else {
            return -1;
        }
    }

    @Override
    public String[] getColumnNames() {
        return mColumns;
    }

    @Override
    public int getCount() {
        // An unknown count forces a counting fill starting at row 0.
        if (mCount == NO_COUNT) {
            fillWindow(0);
        }
        return mCount;
    }

    /**
     * For example, a window starting at 100 with 50 rows covers rows 100 to 149, so a move to 150
     * refills it. The method always reports success.
     */
    @Override
    public boolean onMove(int oldPosition, int newPosition) {
        // Make sure the row at newPosition is present in the window
        if (mWindow == null || newPosition < mWindow.getStartPosition() ||
                newPosition >= (mWindow.getStartPosition() + mWindow.getNumRows())) {
            fillWindow(newPosition);
        }

        return true;
    }

    /**
     * Returns false without re-running when the cursor is closed, or when the superclass throws
     * IllegalStateException. Otherwise the position goes back to -1 and the count is recomputed on
     * the next access.
     */
    @Override
    public boolean requery() {
        if (isClosed()) {
            return false;
        }

        synchronized (this) {
            if (mWindow != null) {
                mWindow.clear();
            }
            mPos = -1;
            mCount = NO_COUNT;
        }

        try {
            return super.requery();
        } catch (IllegalStateException e) {
            SentryLogcatAdapter.w(TAG, "requery() failed " + e.getMessage(), e);
            return false;
        }
    }

    /**
     * Every argument is bound as a string on the shared query, so rows already in the window keep
     * the old bindings until the next fill.
     */
    public void setSelectionArguments(String[] selectionArgs) {
        mQuery.bindAllArgsAsStrings(selectionArgs);
    }

    @Override
    public void setWindow(CursorWindow window) {
        super.setWindow(window);
        // Any window change, including setting it to null, makes the row count unknown again.
        mCount = NO_COUNT;
    }
}
