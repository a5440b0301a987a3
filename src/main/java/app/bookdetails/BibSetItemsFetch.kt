/*
 * Loads a bibliography set for a query and publishes the books it contains to the view model. The
 * busy flag is set before the request. The finally block, on the main thread, converts the
 * returned ebooks into content models for the related list, then clears the flag and posts the
 * last evaluated key and the full response.
 */
package app.bookdetails

import com.telvatix.elibrary.android.features.library.details.BookDetailsViewModel
import app.api.ApiClient
import com.telvatix.elibrary.android.model.response.BibResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.ui.parseResponseModel

suspend fun BookDetailsViewModel.listBibSetItems(query: String) {
    var returnResponse = ResponseModel<BibResponseModel>()
    withContext(Dispatchers.Main) {
        isDownloadBusy.postValue(true)
    }

    try {
        val apiService = ApiClient.storeApi
        val response = apiService.getBibliographySet(query)

        returnResponse = if (response.isSuccessful) {
            response.body()!!
        } else {
            response.errorBody()?.let { parseResponseModel(it.string()) } ?: returnResponse
        }
    } catch (throwable: Throwable) {
        throwable.printStackTrace()
        returnResponse.message = throwable.message
    } finally {
        withContext(Dispatchers.Main) {
            // Null ebook entries, and entries that map to null, are dropped.
            val relatedList = returnResponse.data?.ebooks?.mapNotNull {
                it?.mapToContentModel()
            }
            // The related list is replaced only when the response carried an ebooks list.
            // Otherwise the previous contents stay.
            relatedList?.let { relatedContents.value = it.toMutableList() }
            isDownloadBusy.postValue(false)
            // The response's last evaluated key is posted through the error message field.
            errorMessage.postValue(returnResponse.data?.lastEvaluatedKey)
            bibResponse.postValue(returnResponse)
        }
    }
}
