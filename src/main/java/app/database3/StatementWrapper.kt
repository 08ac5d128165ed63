package app.database3

import android.database.sqlite.SQLiteStatement
import s1.k_2

/**
 * Both overrides return the wrapped SQLiteStatement's results unchanged, with nothing added around
 * them.
 */
class StatementWrapper(
    private val statement: SQLiteStatement,
) : k_2,
    ConnectivityState(statement) {

    override fun executeInsert(): Long {
        return statement.executeInsert()
    }

    override fun executeUpdateDelete(): Int {
        return statement.executeUpdateDelete()
    }
}
