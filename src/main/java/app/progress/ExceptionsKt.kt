/*
 * Adds an exception as suppressed, skipping the throwable itself, which addSuppressed rejects.
 */
package app.progress

object ExceptionsKt {
    fun Throwable.a(exception: Throwable) {
        if (this !== exception) {
            addSuppressed(exception)
        }
    }
}
