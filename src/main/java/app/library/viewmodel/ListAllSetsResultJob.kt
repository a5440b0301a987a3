/*
 * Publishes a fetched sets result by clearing the loading flag, stamping the caller's title and
 * type onto its data, and storing it.
 */
package app.library.viewmodel

import com.telvatix.elibrary.android.model.response.ListAllSetsResponseModel

internal class ListAllSetsResultJob(
    private val viewModel: LibraryViewModel,
    private val result: ListAllSetsResponseModel,
    private val title: String,
    private val type: String?
) {
    suspend operator fun invoke() {
        viewModel.isCustomHomeLoading.postValue(false)
        result.data?.setTitle = title
        result.data?.setType = type
        // Assigning value directly needs the main thread, which the calling job provides; the
        // earlier posted flag reaches observers after this.
        viewModel.allSetsResponse.value = result
    }
}
