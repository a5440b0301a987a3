/*
 * Clears the home view model's message by setting it to null.
 */
package app.home2

internal fun clearResetCoverCoroutine(viewModel: HomeViewModel) {
    viewModel.message.value = null
}
