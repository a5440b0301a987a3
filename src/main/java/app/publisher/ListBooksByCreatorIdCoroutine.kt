/*
 * Loads one page of a creator's books for PublisherBooksViewModel, as a block that a coroutine
 * launch can run. It sets the loading flag on the main thread, then calls the store API with the
 * creator id and paging key. It builds a ResponseModel from the success body, the parsed error
 * body or the exception message. The finally block then appends the mapped books and publishes the
 * next key and response on the main thread.
 */
package app.publisher

import app.ui.parseResponseModel
import com.telvatix.elibrary.android.model.response.ContentsResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import app.api.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ListBooksByCreatorIdCoroutine(private val creatorId: String, private val lastEvaluatedKey: String?, private val viewModel: PublisherBooksViewModel) : suspend (CoroutineScope) -> Unit {
    /** Run as a coroutine block (launch(block = ...)). */
    override suspend fun invoke(scope: CoroutineScope) = invokeSuspend()

    suspend fun invokeSuspend() {
            withContext(Dispatchers.Main) {
                viewModel.loading.value = true
            }

            // Default model that is published unchanged when the error body is missing or cannot
            // be parsed.
            var response = ResponseModel<ContentsResponseModel>()

            try {
                // A null paging key, as on a first page, is sent as an empty string.
                val result = ApiClient.storeApi.getPublisherContents(creatorId, lastEvaluatedKey ?: "")
                if (result.raw().isSuccessful) response = result.body()!!
                else result.errorBody()?.let { error ->
                    parseResponseModel<ContentsResponseModel>(error.string())?.let { response = it }
                }
            } catch (ex: Throwable) {
                ex.printStackTrace()
                // On a thrown failure, only the message is set on the default model, so its data
                // stays null and no books are added.
                response.message = ex.message
            } finally {
                // Publish the result on the main thread, whether the request failed or not
                withContext(Dispatchers.Main) {
                    response.data?.let {
                        // Null entries are dropped and the rest are appended to the existing list,
                        // so pages accumulate; if books holds null, nothing is added.
                        it.ebooks?.mapNotNull { mapToc -> mapToc?.mapToContentModel() }
                            ?.let { books ->
                                viewModel.books.value?.addAll(books)
                            }
                    }
                    // With no data, the key becomes null.
                    viewModel.lastEvaluatedKey.value = response.data?.lastEvaluatedKey
                    viewModel.loading.value = false
                    viewModel.response.value = response
                }
            }

    }
}
