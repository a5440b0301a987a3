/*
 * Fetches one catalog content item for ebookId and hands the result to callback on the main
 * thread, setting the view model's isLoading flag around the request; run suspends and must be
 * called from a coroutine.
 */
package app.catalog

import app.api.ApiClient
import com.telvatix.components.android.model.ContentModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

class EbookDetailsTask(
    private val ebookId: String,
    private val viewModel: CatalogViewModel,
    private val callback: (ResponseModel<ContentModel>) -> Unit
) {

    suspend fun run() {
        withContext(Dispatchers.Main) {
            viewModel.isLoading.value = true
        }
        var response = ResponseModel<ContentModel>()
        try {
            val apiResponse: Response<ResponseModel<ContentModel>> =
                ApiClient.catalogService.getCatalogContent(ebookId)
            // A non-success HTTP status leaves the empty default model, with no data or message,
            // as the delivered result.
            if (apiResponse.raw().isSuccessful) {
                response = apiResponse.body()!!
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            response.message = e.message
        } finally {
            // Always clear the loading state and deliver the result on the main thread
            withContext(Dispatchers.Main) {
                viewModel.isLoading.value = false
                callback.invoke(response)
            }
        }
    }
}
