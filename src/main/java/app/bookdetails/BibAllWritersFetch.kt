/*
 * Fetches the bibliography for a writer query from the store API and hands it to the view model.
 * The in-flight flag is raised on the main thread first. The finally block then clears the flag
 * and posts the response, whether the call succeeded, failed or threw.
 */
package app.bookdetails

import com.telvatix.elibrary.android.features.library.details.BookDetailsViewModel
import app.api.ApiClient
import com.telvatix.elibrary.android.model.response.BibResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.ui.parseResponseModel

suspend fun BookDetailsViewModel.listBibAllWriter(query: String) {
    var returnResponse = ResponseModel<BibResponseModel>()
    withContext(Dispatchers.Main) {
        isRequestInFlight.postValue(true)
    }

    try {
        val apiService = ApiClient.storeApi
        val response = apiService.getBibliographyByWriter(query)

        returnResponse = if (response.isSuccessful) {
            response.body()!!
        } else {
            // A failed response uses the model parsed from its error body. With no error body, the
            // empty model created above is posted.
            response.errorBody()?.let { parseResponseModel(it.string()) } ?: returnResponse
        }
    } catch (throwable: Throwable) {
        throwable.printStackTrace()
        // An exception leaves the initial empty model, so only its message carries the error to
        // observers.
        returnResponse.message = throwable.message
    } finally {
        withContext(Dispatchers.Main) {
            isRequestInFlight.postValue(false)
            bibReturnResponse.postValue(returnResponse)
        }
    }
}
