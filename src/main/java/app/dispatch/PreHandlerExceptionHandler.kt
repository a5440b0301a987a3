/*
 * Coroutine exception handler that, only on API 26 and 27, passes the exception to the platform's
 * uncaught-exception pre-handler. It finds that handler through reflection once and caches the
 * outcome in a volatile field.
 */
package app.dispatch

import android.os.Build
import coroutine.context.ContextElement
import coroutines.ExceptionHandler
import java.lang.reflect.Method
import java.lang.reflect.Modifier

class PreHandlerExceptionHandler : ContextElement(ExceptionHandler.Key),
    ExceptionHandler {
    // Holds `this` until the lookup has run, then the found method or null
    @Volatile
    private var _preHandler: Any? = this

    override fun handleException(exception: Throwable) {
        // On every other API level, the exception is not handled here.
        if (Build.VERSION.SDK_INT in 26..27) {
            val preHandler = _preHandler.let { preHandler ->
                if (preHandler !== this) {
                    preHandler as Method?
                } else {
                    // A failed lookup, or a method that is not both public and static, caches
                    // null, so later calls skip both the lookup and the invoke.
                    try {
                        Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler")
                            .takeIf { Modifier.isPublic(it.modifiers) && Modifier.isStatic(it.modifiers) }
                    } catch (e: Throwable) {
                        null
                    }.also { _preHandler = it }
                }
            }
            (preHandler?.invoke(null) as? Thread.UncaughtExceptionHandler)
                ?.uncaughtException(Thread.currentThread(), exception)
        }
    }
}
