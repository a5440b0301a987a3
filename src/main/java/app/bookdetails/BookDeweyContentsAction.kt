/*
 * Fetches a bibliography by category and Dewey number and publishes the outcome to the view model.
 * The in-flight flag is raised on the main thread before the call. It is lowered in the finally
 * block together with posting the result, so both happen after a success, an error body or an
 * exception.
 */
package app.bookdetails

import com.telvatix.elibrary.android.features.library.details.BookDetailsViewModel
import app.api.ApiClient
import com.telvatix.elibrary.android.model.response.BibResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.ui.parseResponseModel

class BookDeweyContentsAction(
    private val categoryId: String,
    private val deweyNumber: String,
    private val viewModel: BookDetailsViewModel
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            viewModel.isRequestInFlight.value = true
        }

        // Starts empty so an exception still leaves a model to publish, carrying only the message.
        var responseModel = ResponseModel<BibResponseModel>()

        try {
            val response = ApiClient.storeApi.getBibliographyByDewey(categoryId, deweyNumber)
            if (response.isSuccessful) {
                // A null body throws here, and the catch below records that exception's message.
                responseModel = response.body()!!
            } else {
                // If there is no error body or parsing yields null, the empty model is kept.
                responseModel = response.errorBody()?.charStream()?.parseResponseModel()
                    ?: responseModel
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            responseModel.message = t.message
        } finally {
            withContext(Dispatchers.Main) {
                viewModel.isRequestInFlight.value = false
                viewModel.bibRemoveResponse.value = responseModel
            }
        }
    }
}
