/*
 * Loads the free contents for one creator and passes the outcome to the view model. It sets
 * isLicensing on the main thread and then calls the store API. A finally block clears the flag and
 * posts the result, so the flag is reset on failure too.
 */
package app.bookdetails

import com.telvatix.elibrary.android.features.library.details.BookDetailsViewModel
import app.api.ApiClient
import com.telvatix.elibrary.android.model.response.ContentsResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.ui.parseResponseModel

internal class FetchFreeBooksByCreator(
    private val creatorId: String,
    private val viewModel: BookDetailsViewModel,
){

    suspend fun fetch() {
        withContext(Dispatchers.Main) {
            viewModel.isLicensing.value = true
        }
        // Starts as an empty model, so a thrown exception still has an object to carry its
        // message.
        var result: ResponseModel<ContentsResponseModel> = ResponseModel()
        try {
            val response =
                ApiClient.storeApi.getFreePublisherContents(creatorId, null)
            if (response.isSuccessful) {
                // If a successful response has no body, this throws, and the catch records that
                // exception's message.
                result = response.body()!!
            } else {
                // Failed call: the error body may still carry a ResponseModel
                response.errorBody()?.charStream()
                    ?.parseResponseModel<ContentsResponseModel>()
                    ?.let {
                    result = it
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            result.message = t.message
        } finally {
            // The flag is cleared before the result is posted, on the main thread as
            // LiveData-style value setters require.
            withContext(Dispatchers.Main) {
                viewModel.isLicensing.value = false
                viewModel.contentsResponse.value = result
            }
        }
    }
}
