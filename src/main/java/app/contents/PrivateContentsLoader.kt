/*
 * Fetches one page of a writer's private contents from the store API and publishes the result to a
 * ContentListViewModel. The loading flag is raised on the main thread, and the request runs on the
 * caller's dispatcher. A finally block then switches back to main to store the paging key, clear
 * loading and post one ResponseModel. Success bodies, parsed error bodies and exception messages
 * all end up in that posted model, so observers get a result even when the call fails.
 */
package app.contents

import app.api.ApiClient
import app.ui.base64Encode
import app.ui.parseResponseModel
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.response.ClientContentsResponseModel
import com.telvatix.elibrary.android.model.response.ContentsLastKeyStringResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PrivateContentsLoader(
    private val writer: String,
    private val viewModel: ContentListViewModel
) {
    /**
     * Must run inside a coroutine. Errors thrown by the request are caught and reported through
     * viewModel.contents instead of being rethrown.
     */
    suspend fun listPrivateContentsByWriter() {
        withContext(Dispatchers.Main) {
            viewModel.loading.value = true
        }
        // Starts as an empty model so that, if the call throws before any assignment, the catch
        // block still has an object to put the exception message on.
        var response = ResponseModel<ClientContentsResponseModel>()
        try {
            // Asks for at most 48 items for this writer.
            val apiResponse = ApiClient.storeApi.getPrivateAuthors(
                writerName = writer,
                limit = 48,
                lastEvaluatedKey = ""
            )
            if (apiResponse.isSuccessful) {
                // A successful response without a body makes the !! throw. The catch below turns
                // that into the posted message.
                response = apiResponse.body()!!
            } else {
                apiResponse.errorBody()?.let { errorBody ->
                    val errorModel = errorBody.string().parseResponseModel<ClientContentsResponseModel>()
                    // When the error body cannot be parsed, response keeps its initial empty
                    // model.
                    if (errorModel != null) {
                        response = errorModel
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            response.message = e.message
        } finally {
            withContext(Dispatchers.Main) {
                // The paging key changes only when status is true, so a failure leaves the
                // previous key in place. The key is serialised to JSON and then base64-encoded,
                // and a null lastEvaluatedKey stores null.
                if (response.status == true) {
                    viewModel.lastEvaluatedKey.value =
                        response.data?.lastEvaluatedKey?.let {
                            Gson().toJson(it)?.base64Encode()
                        }
                }
                viewModel.loading.value = false
                viewModel.contents.value = ResponseModel<ContentsLastKeyStringResponseModel>(
                    message = response.message,
                    errorCode = response.errorCode,
                    status = response.status,
                    data = response.data?.mapContentsLastKeyString()?.apply {
                        // Marks the mapped page as the writer's own section, with loadMore
                        // switched off.
                        loadMore = false
                        sectionTitle = writer
                    }
                )
            }
        }
    }
}
