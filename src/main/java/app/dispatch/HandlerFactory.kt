/*
 * Creates Handlers whose messages are asynchronous, so sync barriers do not hold them back, and
 * wraps one on the main looper into a main-thread dispatcher when the object initialises.
 */
package app.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object HandlerFactory {
    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // Builds the main-thread dispatcher; any failure yields null
        val mainDispatcher: MainDispatcher? = runCatching {
            TextToSpeechViewModel(createHandler(Looper.getMainLooper()), false)
        }.getOrNull()
    }

    @JvmStatic
    fun createHandler(looper: Looper): Handler {
        // On API 28 and up, Handler.createAsync is found by reflection and called statically with
        // a null receiver.
        if (Build.VERSION.SDK_INT >= 28) {
            return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(
                null,
                looper
            ) as Handler
        }
        // Older releases try the hidden constructor whose Boolean marks messages asynchronous; if
        // it is missing, a plain Handler is returned.
        val constructor = try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
        } catch (e: NoSuchMethodException) {
            return Handler(looper)
        }
        return constructor.newInstance(looper, null, true)
    }
}
