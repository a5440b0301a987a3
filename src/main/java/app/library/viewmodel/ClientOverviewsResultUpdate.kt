/*
 * Copies banners and home entries from a client overviews response into the view model with null
 * items dropped, then clears the overviews loading flag.
 */
package app.library.viewmodel

import com.telvatix.elibrary.android.model.response.ListClientOverviewsResponseModel

internal class ClientOverviewsResultUpdate(
    private val result: ListClientOverviewsResponseModel,
    private val viewModel: LibraryViewModel
) {
    suspend operator fun invoke() {
        result.data?.apply {
            banners?.let {
                viewModel.customHomeBanners.value = it.filterNotNull()
            }

            home?.let {
                viewModel.clientOverviews.value = it.filterNotNull()
            }
        }
        // Runs even when the response data is null.
        viewModel.isClientOverviewsLoading.value = false
    }
}
