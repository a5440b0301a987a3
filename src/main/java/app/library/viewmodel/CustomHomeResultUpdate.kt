/*
 * Copies banners and home sections from a custom home response into the free banner and custom
 * home section values, then clears the app loading flag.
 */
package app.library.viewmodel

import com.telvatix.elibrary.android.model.response.ListCustomHomeResponseModel

internal class CustomHomeResultUpdate(
    private val result: ListCustomHomeResponseModel,
    private val viewModel: LibraryViewModel
) {
    suspend operator fun invoke() {
        result.data?.apply {
            banners?.let {
                viewModel.freeBanners.value = it.toList()
            }
            home?.let {
                viewModel.customHomeSections.value = it.toList()
            }
        }
        viewModel.isAppLoading.value = false
    }
}
