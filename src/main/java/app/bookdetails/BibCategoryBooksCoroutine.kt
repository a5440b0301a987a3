/*
 * Fetches bibliography entries for a category and subcategory and publishes the result to the view
 * model's bibCancelResponse. load sets the in-flight flag on the main thread and runs the API call
 * in the caller's context. In finally it clears the flag and posts the response in one main-thread
 * block, so observers see the flag drop together with a result.
 */
package app.bookdetails

import com.telvatix.elibrary.android.features.library.details.BookDetailsViewModel
import app.api.ApiClient
import app.ui.parseResponseModel
import com.telvatix.elibrary.android.model.response.BibResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BibCategoryBooksCoroutine(
    private val apiKey: String,
    private val categoryId: String,
    private val subCategoryId: String,
    private val viewModel: BookDetailsViewModel
) {
    suspend fun load() {
        withContext(Dispatchers.Main) { viewModel.isRequestInFlight.value = true }
        // Starts as an empty model, so a failure before any response still publishes something
        // that carries only the exception message.
        var resp = ResponseModel<BibResponseModel>()

        try {
            val response = ApiClient.storeApi.getBibliographyByClassification(apiKey, categoryId, subCategoryId)
            if (response.isSuccessful) {
                resp = response.body()!!
            } else {
                val errorBody = response.errorBody()
                if (errorBody != null) {
                    // A failed call's error body is parsed into the same model shape; if parsing
                    // returns null, the empty default stays.
                    parseResponseModel<BibResponseModel>(errorBody.charStream())?.let {
                        resp = it
                    }
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            resp.message = t.message
        } finally {
            // The result is always published, even if error handling itself fails
            withContext(Dispatchers.Main) {
                viewModel.isRequestInFlight.value = false
                viewModel.bibCancelResponse.value = resp
            }
        }
    }
}
