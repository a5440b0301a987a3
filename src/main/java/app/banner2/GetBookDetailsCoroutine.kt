/*
 * Loads a book's public content and publishes it to the view model's bookDetails, turning its
 * loading flag on before the request and off after it. Unlike getClientBookDetails, it has no
 * subscription check. It runs the request on whatever dispatcher the caller uses and switches to
 * Main only for the LiveData writes.
 */
package app.banner2

import app.api.ApiClient
import app.ui.parseResponseModel
import com.telvatix.components.android.model.ContentModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetBookDetailsCoroutine(
    private val bookId: String,
    private val viewModel: BannerViewModel
) {
    suspend fun execute() {
        withContext(Dispatchers.Main) {
            viewModel.loading.value = true
        }
        var result: ResponseModel<ContentModel> = ResponseModel()
        try {
            val response = ApiClient.storeApi.getContent(bookId)
            if (response.raw().isSuccessful) {
                // A null body throws here and ends up as the empty model carrying the exception's
                // message.
                result = response.body()!!
            } else {
                response.errorBody()?.charStream()?.parseResponseModel<ContentModel>()?.let {
                    result = it
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            result.message = e.message
        } finally {
            withContext(Dispatchers.Main) {
                viewModel.loading.value = false
                viewModel.bookDetails.value = result
            }
        }
    }
}
