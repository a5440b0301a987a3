/*
 * Loads one page of public contents for a category, starting after lastKey, and pushes the outcome
 * into the shared AllBooksViewModel. It sets the loading flag on Main, runs the request on the
 * caller's dispatcher, then updates the model on Main in a finally block. There it appends mapped
 * items to contents, replaces lastKey, clears loading and sets allContentsResult last.
 */
package app.books

import app.api.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.telvatix.elibrary.android.model.response.ContentsResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import app.ui.parseResponseModel

class ListPublicBooksFetcher(
    private val categoryId: String,
    private val lastKey: String,
    private val viewModel: AllBooksViewModel
) {

    suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            viewModel.loading.value = true
        }

        // The default model is published when the call throws or the error body can't be parsed.
        var responseModel = ResponseModel<ContentsResponseModel>()

        try {
            val apiResult = ApiClient.publicService
                .getContents(categoryId, lastEvaluatedKey = lastKey)

            if (apiResult.isSuccessful) {
                responseModel = apiResult.body()!!
            } else {
                // An HTTP error body is parsed as the same response type; if it is missing or
                // unparseable, the default model stays.
                apiResult.errorBody()?.let {
                    it.string().parseResponseModel<ContentsResponseModel>()?.let { errorResponse ->
                        responseModel = errorResponse
                    }
                }
            }

        } catch (e: Throwable) {
            e.printStackTrace()
            // Any failure in the request, body handling or parsing ends here, and its message
            // overwrites the current model's message.
            responseModel.message = e.message
        } finally {
            // Runs whether or not the request failed, so loading is cleared and a result is
            // published every time.
            withContext(Dispatchers.Main) {

                // Null entries and entries whose mapping yields null are dropped. Nothing is
                // appended when data, ebooks or the contents list is null.
                responseModel.data?.ebooks?.mapNotNull { ebooks ->
                    ebooks?.mapToContentModel()
                }?.let { mapList ->
                    viewModel.contents.value?.addAll(mapList)
                }

                // A missing key is stored as null and replaces the previous key.
                val lastKey = responseModel.data?.lastEvaluatedKey
                viewModel.lastKey.value = lastKey

                viewModel.loading.value = false
                // Set after contents and lastKey, so an observer of this result already sees the
                // updated list and key.
                viewModel.allContentsResult.value = responseModel
            }

        }

    }

}
