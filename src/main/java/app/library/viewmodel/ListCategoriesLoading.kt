package app.library.viewmodel

/**
 * Raises isCategoryLoading before listCategories sends its request; the flag also keeps a second
 * call from starting while one is running. ListCategoriesResult clears it.
 */
internal class ListCategoriesLoading(private val viewModel: LibraryViewModel) {
    suspend operator fun invoke() {
        viewModel.isCategoryLoading.value = true
    }
}
