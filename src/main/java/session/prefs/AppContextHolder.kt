/*
 * Holds the application Context in a volatile field that only ContextSetter can assign.
 */
package session.prefs

import android.content.Context
import android.app.Application

/**
 * Provides application wide Context
 */
object AppContextHolder {
    val setter = ContextSetter()

    @Volatile
    var appContext: Context? = null
        private set

    /**
     * The internal constructor leaves the shared setter instance as the way in from outside the
     * module.
     */
    class ContextSetter internal constructor() {
        @Synchronized
        fun setApplication(application: Application) {
            appContext = application.applicationContext
        }
    }
}
