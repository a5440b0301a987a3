/*
 * Loads one page of a publisher's free books and publishes the outcome to PublisherBooksViewModel.
 * It raises loading on the main thread, then calls the store API with the stored pagination key.
 * It keeps the success body, a parsed error body, or an empty ResponseModel carrying the exception
 * message. Then, on the main thread, it appends the mapped books, replaces the key, clears loading
 * and posts the response.
 */
package app.publisher

import app.api.ApiClient
import app.ui.parseResponseModel
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.model.response.ContentsResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun listFreeBooksCoroutine(
    creatorID: String,
    viewModel: PublisherBooksViewModel
) {

    withContext(Dispatchers.Main) {
        viewModel.loading.value = true
    }

    val returnValue: Ref.ObjectRef<ResponseModel<ContentsResponseModel>> = Ref.ObjectRef()
    // Starting from an empty model means the finally block always has an element to read, even
    // when the request throws.
    returnValue.element = ResponseModel()

    try {
        // A null key is sent as an empty string.
        val response = ApiClient.storeApi.getFreePublisherContents(
            publisherUID = creatorID,
            lastEvaluatedKey = viewModel.lastEvaluatedKey.value ?: ""
        )

        if (response.raw().isSuccessful) {
            // A null success body makes !! throw; the catch then records that message on the empty
            // default model.
            returnValue.element = response.body()!!
        } else {
            response.errorBody()?.let { errorBody ->
                val temp: ResponseModel<ContentsResponseModel>? = parseResponseModel<ContentsResponseModel>(
                    reader = errorBody.charStream()
                )

                // An error body that cannot be parsed leaves the default model in place.
                temp?.let {
                    returnValue.element = it
                }
            }
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        returnValue.element.message = e.message
    } finally {
        // Results are published on the main thread even when the request failed
        withContext(Dispatchers.Main) {

            returnValue.element.data?.ebooks?.let {
                val temp: MutableList<ContentModel> = mutableListOf()

                it.forEach { book ->
                    book?.mapToContentModel()?.let { contentModel ->
                        temp.add(contentModel)
                    }
                }

                // Pages accumulate because new books are appended rather than replacing the list;
                // if books holds null, this page is dropped.
                viewModel.books.value?.addAll(
                    elements = temp
                )
            }
            // This is assigned even when data is null, which clears the key after a failed
            // request.
            viewModel.lastEvaluatedKey.value = returnValue.element.data?.lastEvaluatedKey
            viewModel.loading.value = false
            viewModel.response.value = returnValue.element
        }
    }

}
