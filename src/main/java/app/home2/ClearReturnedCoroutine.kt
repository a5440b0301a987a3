/*
 * Clears the removed license id held by the home view model, setting it to null.
 */
package app.home2

internal fun clearReturnedCoroutine(viewModel: HomeViewModel) {
    viewModel.removedLicenseId.value = null
}
