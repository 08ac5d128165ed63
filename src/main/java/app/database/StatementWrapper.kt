/*
 * Adapts a platform SQLiteStatement to SupportSQLiteStatement. The FrameworkSQLiteProgram
 * superclass receives the same statement and supplies the binding methods, while the overrides
 * forward each execute and query call to that statement. The suppressions permit extending and
 * exposing that non-public superclass.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.database

import android.database.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import androidx.sqlite.db.framework.FrameworkSQLiteProgram

/**
 * The overrides return the wrapped SQLiteStatement's results unchanged, with nothing added around
 * them.
 */
class StatementWrapper(
    private val statement: SQLiteStatement,
) : SupportSQLiteStatement,
    FrameworkSQLiteProgram(statement) {

    /**
     * Arguments must already be bound through the inherited binding methods before any of these
     * calls run.
     */
    override fun executeInsert(): Long {
        return statement.executeInsert()
    }

    override fun executeUpdateDelete(): Int {
        return statement.executeUpdateDelete()
    }

    override fun execute() {
        statement.execute()
    }

    override fun simpleQueryForLong(): Long {
        return statement.simpleQueryForLong()
    }

    /**
     * A null result from the statement is returned as is.
     */
    override fun simpleQueryForString(): String? {
        return statement.simpleQueryForString()
    }
}
