/*
 * Raises the free section loading flag by setting it to true.
 */
package app.library.viewmodel

internal class FreeSectionLoadingTrue(private val viewModel: LibraryViewModel) {
    suspend operator fun invoke() {
        viewModel.isFreeSectionLoading.value = true
    }
}
