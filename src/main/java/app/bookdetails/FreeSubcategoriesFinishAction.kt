/*
 * Ends the free subcategory load by lowering isLicensing and then posting the result to
 * categoryResponse.
 */
package app.bookdetails

import com.telvatix.elibrary.android.features.library.details.BookDetailsViewModel
import com.telvatix.elibrary.android.model.response.GetCategoryResponseModel

class FreeSubcategoriesFinishAction(
    private val result: GetCategoryResponseModel,
    private val viewModel: BookDetailsViewModel
) {
    fun run() {
        viewModel.isLicensing.value = false
        viewModel.categoryResponse.value = result
    }
}
