@file:JvmName("ResultKt")

package app.progress

/**
 * Creates an [Result.Failure] failure holding [exception].
 */
fun a(exception: Throwable): Result.Failure = Result.Failure(exception)

/**
 * Throws the exception held by [result] if it is an [Result.Failure] failure.
 */
fun b(result: Any?) {
    // Success values pass through untouched; only a failure wrapper is rethrown.
    if (result is Result.Failure) throw result.a
}
