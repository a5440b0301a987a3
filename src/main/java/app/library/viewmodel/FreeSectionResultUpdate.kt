/*
 * Copies banners and home sections from a custom home response into the rent banner and rent
 * section values, then clears the free section loading flag.
 */
package app.library.viewmodel

import com.telvatix.elibrary.android.model.response.ListCustomHomeResponseModel

internal class FreeSectionResultUpdate(
    private val result: ListCustomHomeResponseModel,
    private val viewModel: LibraryViewModel
) {
    suspend operator fun invoke() {
        result.data?.apply {
            banners?.let {
                viewModel.rentBannersLive.value = it.toList()
            }
            home?.let {
                viewModel.rentSections.value = it.toList()
            }
        }
        viewModel.isFreeSectionLoading.value = false
    }
}
