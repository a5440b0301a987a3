/*
 * Fetches the license history and publishes it, on the main thread, to the view model's history
 * field. A success yields the body, an error reply yields its parsed error JSON, and a thrown
 * exception yields the model held so far with the exception's message.
 */
package app.history

import app.api.ApiClient
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.response.ListHistoryResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ListHistoryCoroutine(private val viewModel: HistoryViewModel) {
    suspend fun run() {
        var responseBody = ListHistoryResponseModel()
        try {
            val response = ApiClient.licenseService.getHistories()
            if(response.isSuccessful) {
                responseBody = response.body()!!
            }
            else {
                val jsonError = response.errorBody()?.charStream()
                if (jsonError != null) {
                    responseBody = Gson().fromJson(jsonError, ListHistoryResponseModel::class.java)
                }
            }
        }
        catch (ex: Throwable) {
            ex.printStackTrace()
            // A null body or a failed parse leaves responseBody as the empty default, so it
            // carries just this message.
            responseBody.message = ex.message
        }
        finally {
            withContext(Dispatchers.Main) {
                viewModel.loading.value = false
                viewModel.history.value = responseBody
            }
        }
    }
}
