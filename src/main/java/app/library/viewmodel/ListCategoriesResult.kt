package app.library.viewmodel

import com.telvatix.elibrary.android.model.response.ListCategoriesResponseModel

/**
 * Publishes the categories listCategories received (or its error model) and clears
 * isCategoryLoading, whatever the status.
 */
internal class ListCategoriesResult(
    private val result: ListCategoriesResponseModel,
    private val viewModel: LibraryViewModel
) {
    suspend operator fun invoke() {
        viewModel.categoriesResponse.value = result
        viewModel.isCategoryLoading.value = false
    }
}
