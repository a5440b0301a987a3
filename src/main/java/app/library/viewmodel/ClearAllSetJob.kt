package app.library.viewmodel

class ClearAllSetJob(private val viewModel: LibraryViewModel) {
    fun run() {
        // Resets the full and summary set responses together, so neither is left stale.
        viewModel.allSetsResponse.k(null)
        viewModel.allSetsSummaryResponse.k(null)
    }
}
