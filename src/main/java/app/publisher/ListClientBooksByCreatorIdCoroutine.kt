/*
 * Fetches a creator's private client books for PublisherBooksViewModel, as a block that a
 * coroutine launch can run. It builds a GetClientBooksResponseModel from the success body, the
 * Gson-parsed error body or the exception message. The finally block then updates the view model
 * on the main thread: it buffers the books, stores the paging position and publishes the response.
 * Unlike the other loader, it never sets loading to true itself.
 */
package app.publisher

import com.google.gson.Gson
import com.telvatix.elibrary.android.model.EvaluatedKey
import com.telvatix.elibrary.android.model.response.GetClientBooksResponseModel
import app.api.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ListClientBooksByCreatorIdCoroutine(private val creatorId: String, private val viewModel: PublisherBooksViewModel) : suspend (CoroutineScope) -> Unit {
    /** Run as a coroutine block (launch(block = ...)). */
    override suspend fun invoke(scope: CoroutineScope) = invokeSuspend()

    suspend fun invokeSuspend() {
            var response = GetClientBooksResponseModel()

            try {
                // The second argument is always an empty string, so no paging key is passed.
                val result = ApiClient.storeApi.getPrivateCreatorBooks(creatorId, "")
                if (result.raw().isSuccessful) response = result.body()!!
                else result.errorBody()?.let { response = Gson().fromJson(it.string(), GetClientBooksResponseModel::class.java) }
            } catch (ex: Throwable) {
                ex.printStackTrace()
                response.message = ex.message
            } finally {
                // Publish the result on the main thread, whether the request failed or not
                withContext(Dispatchers.Main) {
                    // Non-null books are appended to bookBuffer's current list; if that list is
                    // null, they are dropped.
                    response.data?.ebooks?.forEach { book ->
                        book?.let { viewModel.bookBuffer.value?.add(it) }
                    }
                    // Only lastPosition is copied into a new EvaluatedKey, and it is null when the
                    // response has no data.
                    viewModel.evaluatedKeyData.value = EvaluatedKey(lastPosition = response.data?.lastEvaluatedKey?.lastPosition)
                    viewModel.clientBooks.value = response
                    // Cleared even on failure, so any loading state that was set elsewhere ends.
                    viewModel.loading.value = false
                }
            }

    }
}
