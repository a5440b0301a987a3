/*
 * Fetches a client category by id from the given base URL and passes its data to the opener, with
 * the view model's loading flag set around the request.
 */
package app.banner2

import com.google.gson.Gson
import com.telvatix.elibrary.android.model.response.GetClientCategoryResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import app.library.listeners.ClientSubCategoryOpener
import app.pdf.PdfModule

suspend fun ListClientSubCategoriesContinuation(
    id: String,
    baseUrl: String,
    viewModel: BannerViewModel,
    onGetCategory: ClientSubCategoryOpener
) {
    withContext(Dispatchers.Main) {
        viewModel.loading.postValue(true)
    }
    // Starts as an empty model, so the finally block has an object to read even when the request
    // throws.
    var result = GetClientCategoryResponseModel()
    try {
        val response = PdfModule.createService().getClientCategory(id, baseUrl)
        if (response.isSuccessful) {
            result = response.body()!!
        } else {
            response.errorBody()?.let {
                result = Gson().fromJson(
                    it.charStream(),
                    GetClientCategoryResponseModel::class.java
                )
            }
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        result.message = e.message
    } finally {
        // A missing token is not reported as a message
        if (result.errorCode == "jwt must be provided") {
            result.message = null
        }
        // NonCancellable lets loading be cleared and any data delivered even if the coroutine was
        // cancelled; the callback runs only when data is non-null.
        withContext(NonCancellable + Dispatchers.Main) {
            viewModel.loading.postValue(false)
            result.data?.let { onGetCategory(it) }
        }
    }
}
