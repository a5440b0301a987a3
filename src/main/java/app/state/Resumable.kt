/*
 * Declares the tryResume contract that CompletionState implements.
 */
package app.state

interface Resumable<R> {
    fun tryResume(value: Any?, idempotent: Any?): Boolean
}
