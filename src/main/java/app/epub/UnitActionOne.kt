/*
 * No-op action whose invoke has no effect, usable wherever a () -> Unit is required.
 */
package app.epub

object UnitActionOne: () -> Unit {
    override fun invoke() {
    }
}
