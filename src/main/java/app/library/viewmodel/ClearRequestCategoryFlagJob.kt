/*
 * Resets the set-loading flag to false through a posted LiveData update.
 */
package app.library.viewmodel

internal class ClearRequestCategoryFlagJob(
    private val viewModel: LibraryViewModel
) {
    suspend operator fun invoke() {
        viewModel.isSetLoading.postValue(false)
    }
}
