/*
 * Builds the blocking-thread violation message lazily, naming the current thread.
 */
package app.tasks3

internal val BlockingThreadMessage: () -> String = {
    "Must be called on a blocking thread, was called on ${ThreadChecks.currentThreadName()}."
}
