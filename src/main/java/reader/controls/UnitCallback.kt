/*
 * Another singleton no-op callback; invoking it does nothing and returns Unit.
 */
package reader.controls

object UnitCallback : () -> Unit {
    override operator fun invoke() = Unit
}
