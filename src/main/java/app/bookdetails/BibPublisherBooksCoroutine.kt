/*
 * Loads bibliography entries for one publisher id and hands the result to the view model's
 * bibHoldResponse. It follows the same sequence as the category loader: set the in-flight flag on
 * the main thread, call the API, then in finally clear the flag and publish whatever response was
 * built.
 */
package app.bookdetails

import com.telvatix.elibrary.android.features.library.details.BookDetailsViewModel
import app.api.ApiClient
import app.ui.parseResponseModel
import com.telvatix.elibrary.android.model.response.BibResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BibPublisherBooksCoroutine(
    private val bibId: String,
    private val viewModel: BookDetailsViewModel
) {
    suspend fun load() {
        withContext(Dispatchers.Main) { viewModel.isRequestInFlight.value = true }
        var resp = ResponseModel<BibResponseModel>()

        try {
            val response = ApiClient.storeApi.getBibliographyByPublisher(bibId)
            if (response.isSuccessful) {
                // A successful response with a null body throws here and lands in the catch, which
                // keeps the empty model and records the message.
                resp = response.body()!!
            } else {
                val errorBody = response.errorBody()
                if (errorBody != null) {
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
                viewModel.bibHoldResponse.value = resp
            }
        }

    }
}
