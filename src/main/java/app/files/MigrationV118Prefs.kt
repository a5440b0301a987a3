/*
 * Opens this migration's private package-scoped store when the object is first touched, using
 * UserSessionPrefs' app context.
 */
package app.files

import android.content.Context
import android.content.SharedPreferences

object MigrationV118Prefs {
    val migrationV118Prefs: SharedPreferences = run {

        val ctx = UserSessionPrefs.getAppContext()
        ctx.getSharedPreferences("${ctx.packageName}.app-migration-v1.18.0", Context.MODE_PRIVATE)
    }
}
