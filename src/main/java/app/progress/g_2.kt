@file:JvmName("g_2")

package app.progress

/**
 * Creates an [f_2.a_2] failure holding [exception].
 */
fun a(exception: Throwable): f_2.a_2 = f_2.a_2(exception)

/**
 * Throws the exception held by [result] if it is an [f_2.a_2] failure.
 */
fun b(result: Any?) {
    // Success values pass through untouched; only a failure wrapper is rethrown.
    if (result is f_2.a_2) throw result.a
}
