/*
 * Fetches one page of a writer's bibliography and appends the mapped entries to the view model's
 * contents list. It stores the returned page key so that a later call can pass it back as pageKey
 * to continue.
 */
package app.books

import app.api.ApiClient
import androidx.lifecycle.viewModelScope
import app.ui.parseResponseModel
import com.telvatix.elibrary.android.model.response.BibResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun AllBooksViewModel.listBibAllWriter(rentType: String, userId: String, pageKey: String? = null) = viewModelScope.launch {

    withContext(Dispatchers.Main) {tagLoading.value = true}

    // Starts as an empty model, so a thrown exception or an unreadable error body still leaves
    // something to publish, with null data.
    var responseModel = ResponseModel<BibResponseModel>()
    try {
        val response = ApiClient.storeApi.getBibliographyByWriter(writerUID = userId, lastEvaluatedKey = pageKey)
        if (response.isSuccessful) {
            // An empty success body throws here, and the catch turns that into a model that
            // carries only the exception message.
            responseModel = response.body()!!
        } else response.errorBody()?.string()?.parseResponseModel<BibResponseModel>()?.let {
            responseModel = it
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        responseModel.message = e.message
    } finally {
        // The result is published on the main thread whether or not the request failed
        withContext(Dispatchers.Main) {

            // Entries are added to the existing list rather than replacing it, so pages build up.
            // Null entries are dropped, and nothing is added while contents is null.
            responseModel.data?.ebooks?.let { ebooks ->
                contents.value?.addAll(ebooks.mapNotNull { it?.mapToContentModel() })
            }
            lastKey.value = responseModel.data?.lastEvaluatedKey
            tagLoading.value = false
            // This is set last, so its observers already see the updated list, key and loading
            // flag.
            rentableBibsResult.value = responseModel
        }
    }
}
