/*
 * Sets the cached client overviews response on the view model to null.
 */
package app.library.viewmodel

class ClearHomeContentsJob(private val viewModel: LibraryViewModel) {
    fun run() {
        viewModel.clientOverviewsResponse.value = null
    }
}
