/*
 * Loads one page of contents of the given type and appends it to the shared contents list. It
 * keeps the page key that the next call needs as pageKey, and it toggles the loading flag around
 * the request.
 */
package app.books

import app.api.ApiClient
import androidx.lifecycle.viewModelScope
import app.ui.parseResponseModel
import com.telvatix.elibrary.android.model.response.ContentsResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun AllBooksViewModel.listBooks(contentType: String, pageKey: String? = null) = viewModelScope.launch {

    withContext(Dispatchers.Main) { loading.value = true }

    // This default is published unchanged when the error body is missing or cannot be parsed, so
    // observers get a model with null data.
    var responseModel = ResponseModel<ContentsResponseModel>()
    try {
        val response = ApiClient.storeApi.getContents(contentType = contentType, lastEvaluatedKey = pageKey)
        if (response.isSuccessful) {
            // A null body makes this throw. The Throwable catch then records the exception message
            // on the default model.
            responseModel = response.body()!!
        } else response.errorBody()?.string()?.parseResponseModel<ContentsResponseModel>()?.let {
            responseModel = it
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        responseModel.message = e.message
    } finally {
        // The result is published on the main thread whether or not the request failed
        withContext(Dispatchers.Main) {
            // Each call adds to what earlier pages already put in contents. A null data, a null
            // ebooks list or a null contents value leaves the list unchanged.
            responseModel.data?.ebooks?.let { ebooks ->
                contents.value?.addAll(
                    ebooks.mapNotNull {
                        it?.mapToContentModel()
                    }
                )
            }
            lastKey.value = responseModel.data?.lastEvaluatedKey
            loading.value = false
            // This is assigned after the list, key and loading flag, so anything reacting to it
            // reads the finished state.
            allContentsResult.value = responseModel
        }
    }

}
