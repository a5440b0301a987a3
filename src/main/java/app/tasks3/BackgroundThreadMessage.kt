/*
 * Builds the background-thread violation message lazily, naming the current thread.
 */
package app.tasks3

internal val BackgroundThreadMessage: () -> String = {
    "Must be called on a background thread, was called on ${ThreadChecks.currentThreadName()}."
}
