/*
 * No-op action: invoking it does nothing, for callers that need a () -> Unit.
 */
package app.epub

object UnitActionFour: () -> Unit {
    override fun invoke() {
    }
}
