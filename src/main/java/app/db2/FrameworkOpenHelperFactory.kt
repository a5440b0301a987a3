package app.db2

import androidx.sqlite.db.SupportSQLiteOpenHelper

class FrameworkOpenHelperFactory {
    /**
     * Passes the configuration's a, b and c through, in that order.
     */
    fun create(configuration: SupportSQLiteOpenHelper.Configuration) : SupportSQLiteOpenHelper {
        return SqliteConfig(
            configuration.a,
            configuration.b,
            configuration.c,
        )
    }
}
