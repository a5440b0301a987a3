/*
 * Raises the client category loading flag by setting it to true.
 */
package app.library.viewmodel

internal class CategorySectionLoadingTrue(private val viewModel: LibraryViewModel) {
    suspend operator fun invoke() {
        viewModel.isClientCategoryLoading.value = true
    }
}
