package app.db2

import androidx.sqlite.db.SupportSQLiteOpenHelper

class FrameworkOpenHelperFactory {
    /**
     * Passes the configuration's context, name and callback through, in that order.
     */
    fun create(configuration: SupportSQLiteOpenHelper.Configuration) : SupportSQLiteOpenHelper {
        return SqliteConfig(
            configuration.context,
            configuration.name,
            configuration.callback,
        )
    }
}
