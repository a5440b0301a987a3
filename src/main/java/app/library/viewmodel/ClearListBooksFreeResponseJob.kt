/*
 * Sets the cached contents page response on the view model to null.
 */
package app.library.viewmodel

class ClearListBooksFreeResponseJob(private val viewModel: LibraryViewModel) {
    fun run() {
        viewModel.contentsPageResponse.value = null
    }
}
