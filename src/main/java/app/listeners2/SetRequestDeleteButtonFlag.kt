/*
 * Uses setValue, so it must be called on the main thread.
 */
package app.listeners2

fun RegisterViewModel.setRequestDeleteButtonFlag(flag: Boolean) {
    deleteButtonFlag.value = flag
}
