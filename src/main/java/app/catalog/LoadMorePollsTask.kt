/*
 * Requests the next page of a catalog's polls after lastKey, setting isSubmitting while it runs,
 * and publishes the result to pollDetail on the main thread. Failures are still published: a
 * parsed error body replaces the empty default model, and an exception sets its message.
 */
package app.catalog

import app.api.ApiClient
import com.telvatix.elibrary.android.model.CatalogPollsModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.ui.parseResponseModel
import retrofit2.Response

class LoadMorePollsTask (
   private val catalogId: String,
   private val lastKey: String,
   private val viewModel: CatalogViewModel,
) {
    suspend fun run() {
        withContext(Dispatchers.Main) {
            viewModel.isSubmitting.value = true
        }
        var response = ResponseModel<CatalogPollsModel.CatalogPoll>()
        try {

            val apiResponse: Response<ResponseModel<CatalogPollsModel.CatalogPoll>> =
                ApiClient.catalogService.getCatalogContents(catalogId, lastKey)

            if (apiResponse.raw().isSuccessful) {
                response = apiResponse.body()!!
            } else {
                // Try to read a ResponseModel out of the error body
                apiResponse.errorBody()?.let {
                    val modelResponse = it.charStream().parseResponseModel<CatalogPollsModel.CatalogPoll>()
                    // If the error body cannot be parsed, the empty default model is kept.
                    modelResponse?.let { model ->
                        response = model
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            response.message = e.message
        } finally {
            withContext(Dispatchers.Main) {
                viewModel.isSubmitting.value = false
                // This task's catalogId is written onto the poll and each of its contents; when
                // data is null, as after an exception, both steps are skipped.
                response.data?.catalogId = catalogId

                response.data?.contents?.forEach {
                    it.catalogId = catalogId
                }

                viewModel.pollDetail.value = response
            }
        }
    }
}
