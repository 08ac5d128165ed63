// Replacement for the SQLite Android bindings (not served): org.sqlite.database.DatabaseUtils, handing on to android.database.
package org.sqlite.database;

/** The statement kinds and the cursor window placement the bindings' callers use. */
public class DatabaseUtils {
    public static final int STATEMENT_SELECT = android.database.DatabaseUtils.STATEMENT_SELECT;
    public static final int STATEMENT_UPDATE = android.database.DatabaseUtils.STATEMENT_UPDATE;
    public static final int STATEMENT_PRAGMA = android.database.DatabaseUtils.STATEMENT_PRAGMA;
    public static final int STATEMENT_DDL = android.database.DatabaseUtils.STATEMENT_DDL;
    public static final int STATEMENT_OTHER = android.database.DatabaseUtils.STATEMENT_OTHER;

    /** The kind of statement, from the first word of its SQL. */
    public static int getSqlStatementType(String sql) {
        return android.database.DatabaseUtils.getSqlStatementType(sql);
    }

    /** Starts the window a third of its capacity before the required row, so scrolling back stays in it. */
    public static int cursorPickFillWindowStartPosition(int cursorPosition, int cursorWindowCapacity) {
        return Math.max(cursorPosition - cursorWindowCapacity / 3, 0);
    }
}
