/*
 * An empty () -> Unit singleton; calling it has no effect at all.
 */
package app.epub

object UnitActionTwo: () -> Unit {
    override fun invoke() {
    }
}
