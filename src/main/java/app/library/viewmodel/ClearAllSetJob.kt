/*
 * Sets both cached set responses on the shared view model to null.
 */
package app.library.viewmodel

class ClearAllSetJob(private val viewModel: LibraryViewModel) {
    fun run() {
        viewModel.allSetsResponse.value = null
        viewModel.allSetsSummaryResponse.value = null
    }
}
