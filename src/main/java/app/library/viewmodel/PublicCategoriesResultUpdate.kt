/*
 * Publishes a categories response to the view model, then clears the contents loading flag.
 */
package app.library.viewmodel

import com.telvatix.elibrary.android.model.response.ListCategoriesResponseModel

internal class PublicCategoriesResultUpdate(
    private val result: ListCategoriesResponseModel,
    private val viewModel: LibraryViewModel
) {
    suspend operator fun invoke() {
        viewModel.categoriesResponse.value = result
        viewModel.isContentsLoading.value = false
    }
}
