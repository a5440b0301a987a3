/*
 * Loads a writer's contents from the store API into a shared ContentListViewModel under a section
 * title given by the caller. The loading flag is set on the main thread before the request. The
 * finally block clears it and posts the outcome on the main thread too, whether the call
 * succeeded, returned an error body or threw.
 */
package app.contents

import app.api.ApiClient
import app.ui.base64Encode
import app.ui.parseResponseModel
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.response.ContentsResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WriterContentsLoader(
    val writer: String,
    val uiState: ContentListViewModel,
    val sectionTitle: String,
) {

    suspend fun load() {
        withContext(Dispatchers.Main) { uiState.loading.value = true }

        var response = ResponseModel<ContentsResponseModel>()
        try {
            val result = ApiClient.storeApi.getWriterContents(writer, 48, "")
            if (result.isSuccessful) {
                // A successful reply with a null body makes !! throw, and the catch below then
                // supplies the message.
                response = result.body()!!
            } else {
                // Use the error model sent in the error body, if it can be read
                result.errorBody()?.let { errorBody ->
                    parseResponseModel<ContentsResponseModel>(errorBody.string())?.let { response = it }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            // Only the message changes here, and the other fields stay as in the initial model.
            response.message = e.message
        } finally {
            withContext(Dispatchers.Main) {
                if (response.status == true) {
                    uiState.lastEvaluatedKey.value = response.data?.lastEvaluatedKey
                        ?.let {
                            // The key is turned into JSON and then Base64-encoded, so it is kept
                            // as one string.
                            Gson().toJson(it)?.base64Encode()
                        }
                }
                uiState.loading.value = false
                uiState.contents.value = ResponseModel(
                    errorCode = response.errorCode,
                    message = response.message,
                    status = response.status,
                    data = response.data?.mapContentsLastKeyString()?.also {
                        it.isLoadMore = false
                        it.sectionTitle = sectionTitle
                    }
                )
            }
        }
    }
}
