/*
 * Loads one page of free contents into AllBooksViewModel the same way, but uses loading and
 * allContentsResult. The key goes to getFreeContents as given, even when it is empty.
 */
package app.books

import app.api.ApiClient
import app.ui.parseResponseModel
import com.telvatix.elibrary.android.model.response.ContentsResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FreeBooksFetch(
    private val libraryKey: String,
    private val viewModel: AllBooksViewModel,
) {

    suspend fun fetch() {
        withContext(Dispatchers.Main) {
            viewModel.loading.value = true
        }
        var rm = ResponseModel<ContentsResponseModel>()
        try {
            val response = ApiClient.storeApi.getFreeContents(lastEvaluatedKey = libraryKey)
            if (response.isSuccessful) {
                rm = response.body()!!
            } else {
                // rm keeps its empty default when there is no error body or it does not parse.
                response.errorBody()?.string()?.let { errStr ->
                    rm = parseResponseModel<ContentsResponseModel>(errStr) ?: rm
                }
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
            // Only the message is set; data stays null, so the main-thread block appends nothing.
            rm.message = ex.message
        } finally {
            // The result is published on the main thread even if the error handling itself fails
            withContext(Dispatchers.Main) {
                rm.data?.let { model ->
                    model.ebooks?.let { list ->
                        list.mapNotNull { it?.mapToContentModel() }.let { newList ->
                            viewModel.contents.value?.addAll(newList)
                        }
                    }
                }
                // Reset to null whenever the response carried no data, including after any
                // failure.
                viewModel.lastKey.value = rm.data?.lastEvaluatedKey
                viewModel.loading.value = false
                // Published last, after the contents, the key and the flag are set.
                viewModel.allContentsResult.value = rm
            }
        }

    }

}
