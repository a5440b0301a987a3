/*
 * Process-wide nullable Context slot; volatile, so a write is visible to every thread.
 */
package app.files

import android.content.Context

class AppContextHolder {

    companion object {
        @JvmField
        @Volatile
        var appContext: Context? = null
    }
}
