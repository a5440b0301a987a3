/*
 * Builds the main-thread violation message lazily, naming the current thread.
 */
package app.tasks3

internal val NotMainThreadMessage: () -> String = {
    "Must not be called on a main thread, was called on ${ThreadChecks.currentThreadName()}."
}
