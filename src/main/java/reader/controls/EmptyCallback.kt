/*
 * Singleton no-op callback usable wherever a () -> Unit is expected.
 */
package reader.controls

object EmptyCallback : () -> Unit {
    override operator fun invoke() = Unit
}
