/*
 * Gives callers of SupportSQLiteOpenHelper.Factory helpers backed by the platform SQLite
 * implementation and passed through Sentry's SQLite wrapper, so database work done through the
 * returned helper goes through that wrapper. The file-level suppression is what lets this code
 * construct FrameworkSQLiteOpenHelper directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.database

import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
import io.sentry.android.sqlite.SentrySupportSQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteOpenHelper

/**
 * Every helper returned is a FrameworkSQLiteOpenHelper wrapped by SentrySupportSQLiteOpenHelper.create,
 * built from the five configuration fields.
 */
class SqliteOpenHelperFactory : SupportSQLiteOpenHelper.Factory {
    /**
     * Each call builds a fresh pair of helpers, so repeated calls are not shared or cached.
     */
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        // The framework helper is fully built first and handed to the wrapper as its delegate.
        return SentrySupportSQLiteOpenHelper.create(
            FrameworkSQLiteOpenHelper(
                context = configuration.context,
                name = configuration.name,
                callback = configuration.callback,
                useNoBackupDirectory = configuration.useNoBackupDirectory,
                allowDataLossOnRecovery = configuration.allowDataLossOnRecovery,
            )
        )
    }
}
