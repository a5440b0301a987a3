/*
 * Raises the custom-home loading flag through a posted LiveData update.
 */
package app.library.viewmodel

internal class ListAllSetsLoadingJob(
    private val viewModel: LibraryViewModel
) {
    suspend operator fun invoke() {
        viewModel.isCustomHomeLoading.postValue(true)
    }
}
