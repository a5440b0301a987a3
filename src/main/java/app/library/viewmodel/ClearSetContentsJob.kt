/*
 * Clears both the set contents and its summary by posting null to each.
 */
package app.library.viewmodel

internal class ClearSetContentsJob(
    private val viewModel: LibraryViewModel
) {
    suspend operator fun invoke() {
        viewModel.setContentsResponse.postValue(null)
        viewModel.setContentsSummaryResponse.postValue(null)
    }
}
