/*
 * Used as a no-argument function that builds a framework open helper from a SqliteConfig. It
 * copies the context, name and callback into a SqliteConfig.Helper with fresh Hooks whose value is
 * cleared, then applies the configured write-ahead logging flag before returning the helper.
 */
package app.db2

import android.database.sqlite.SQLiteOpenHelper
import android.os.Build

class OpenHelperLambda(
    val config: SqliteConfig
) : () -> SQLiteOpenHelper {
    override fun invoke() : SQLiteOpenHelper {
        val SDK_INT = Build.VERSION.SDK_INT
        val config = this.config
        if (SDK_INT >= 23) {
            // The name is read here but not used
            config.name
        }
        val context = config.context
        val hooks = SqliteConfig.Hooks(
        )
        hooks.value = null
        val name = config.name
        val callback = config.callback

        val helper = SqliteConfig.Helper(
            context,
            name,
            hooks,
            callback
        )
        val writeAheadLoggingEnabled = config.writeAheadLoggingEnabled
        helper.setWriteAheadLoggingEnabled(writeAheadLoggingEnabled)
        return helper
    }
}
