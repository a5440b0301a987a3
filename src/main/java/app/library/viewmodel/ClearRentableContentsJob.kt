/*
 * Clears the view model's last key response by posting null to it.
 */
package app.library.viewmodel

internal class ClearRentableContentsJob(
    private val viewModel: LibraryViewModel
) {
    suspend operator fun invoke() {
        viewModel.lastKeyResponse.postValue(null)
    }
}
