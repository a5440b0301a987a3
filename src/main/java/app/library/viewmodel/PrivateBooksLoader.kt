/*
 * Fetches the client's private ebooks and publishes them to the view model. It sets
 * isCustomHomeLoading on the main thread. It then fills the result from the success body, a parsed
 * error body, or the caught exception's message, and posts it from the finally block.
 */
package app.library.viewmodel

import app.api.ApiClient
import app.ui.parseResponseModel
import com.telvatix.elibrary.android.model.response.ClientContentsResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PrivateBooksLoader(private val viewModel: LibraryViewModel) {
    suspend fun load() {
        withContext(Dispatchers.Main) { viewModel.isCustomHomeLoading.value = true }
        var result = ResponseModel<ClientContentsResponseModel>()
        try {
            val body = ApiClient.storeApi.getPrivateEbooks("ebook", "")
            if (body.isSuccessful) {
                result = body.body()!!
            } else {
                body.errorBody()?.charStream()?.parseResponseModel<ClientContentsResponseModel>()?.let { result = it }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            result.message = e.message
        } finally {
            withContext(Dispatchers.Main) {
                // The result is posted before the flag drops, so anything reacting to the flag
                // turning false already sees the new response.
                viewModel.clientContentsResponse.value = result
                viewModel.isCustomHomeLoading.value = false
            }
        }
    }

}
