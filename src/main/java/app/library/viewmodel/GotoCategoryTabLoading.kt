package app.library.viewmodel

/**
 * Run on the main dispatcher after gotoCategoryTab's short delay; marks the set list as loading.
 */
internal class GotoCategoryTabLoading(
    private val viewModel: LibraryViewModel
) {
    operator fun invoke() {
        viewModel.isSetLoading.value = true
    }
}
