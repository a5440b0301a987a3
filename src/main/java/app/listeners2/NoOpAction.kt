/*
 * Shared lambda that does nothing when invoked, for callers that need one.
 */
package app.listeners2

object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
