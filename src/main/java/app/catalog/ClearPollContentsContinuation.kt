package app.catalog

/** Coroutine body that clears the poll contents held by the view model. */
class ClearPollContentsContinuation(private val viewModel: CatalogViewModel) {

    suspend fun clear() {
        // A null value empties the poll contents.
        viewModel.pollContents.value = null
    }
}
