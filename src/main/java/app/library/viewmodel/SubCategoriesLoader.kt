/*
 * Loads one store category's contents into the view model's rentCategories map and reports
 * progress through isRentLoading. load() skips the request when that category is already cached.
 * It also raises the loading flag only to the value passed in, and resets it on the main thread
 * however the request ends.
 */
package app.library.viewmodel

import app.main.FilterResultAction
import app.pdf.PdfModule
import com.telvatix.elibrary.android.model.response.GetCategoryResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SubCategoriesLoader(
    private val viewModel: LibraryViewModel,
    private val categoryId: String,
    private val loading: Boolean,
    private val onComplete: (() -> Unit)?
) {
    suspend fun load() {
        if (viewModel.rentCategories.value?.get(categoryId) != null) {
            return
        }
        withContext(Dispatchers.Main) {
            viewModel.isRentLoading.value = loading
        }
        // Starts with an empty model so a failed call still carries its outcome: the HTTP code as
        // errorCode, or the exception message.
        var response = GetCategoryResponseModel()
        try {
            val service = PdfModule.createService()
            val api = service.getStoreCategoryContents(categoryId)
            if (api.isSuccessful) {
                response = api.body()!!
            } else {
                response.errorCode = api.code().toString()
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            response.message = throwable.message
        } finally {
            // A missing token is reported without a message
            if (response.errorCode == "jwt must be provided") {
                response.message = null
            }
            // Only a response whose status is true is cached, so failures are retried on the next
            // load.
            if (response.status == true) {
                viewModel.rentCategories.value!!.put(categoryId, response)
            }
            // Runs inside finally, so the loading flag is cleared on success, on an HTTP error and
            // after a caught exception; onComplete fires only on success.
            withContext(Dispatchers.Main) {
                viewModel.isRentLoading.value = false
                if (response.status == true) {
                    onComplete?.invoke()
                }
            }
        }
    }
}
