/*
 * Does nothing when invoked; serves as an empty () -> Unit callback.
 */
package app.epub

object UnitActionThree: () -> Unit {
    override fun invoke() {
    }
}
