package app.database3

import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
import io.sentry.android.sqlite.SentrySupportSQLiteOpenHelper
import s1.h_2

/**
 * Every helper returned is a FrameworkSQLiteOpenHelper wrapped by SentrySupportSQLiteOpenHelper.c,
 * built from the five configuration fields a to e.
 */
class SqliteOpenHelperFactory : h_2.c_2 {
    override fun a(configuration: h_2.b_2): h_2 {
        return SentrySupportSQLiteOpenHelper.c(
            FrameworkSQLiteOpenHelper(
                context = configuration.a,
                name = configuration.b,
                callback = configuration.c,
                useNoBackupDirectory = configuration.d,
                allowDataLossOnRecovery = configuration.e,
            )
        )
    }
}
