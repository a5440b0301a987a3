/*
 * Publishes a category section result to the view model, then clears the client category loading
 * flag.
 */
package app.library.viewmodel

import com.telvatix.elibrary.android.model.response.CategorySectionResponseModel

internal class CategorySectionResultUpdate(
    private val result: CategorySectionResponseModel,
    private val viewModel: LibraryViewModel
) {
    suspend operator fun invoke() {
        viewModel.categorySection.value = result
        viewModel.isClientCategoryLoading.value = false
    }
}
