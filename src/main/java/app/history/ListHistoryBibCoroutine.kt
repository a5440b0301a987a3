package app.history

import app.api.ApiClient
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.response.ListHistoryResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ListHistoryBibCoroutine(private val viewModel: HistoryViewModel) {
    suspend fun run() {
        var responseBody = ListHistoryResponseModel()
        try {
            val response = ApiClient.storeApi.getBorrowHistory()
            if(response.isSuccessful) {
                responseBody = response.body()!!
            }
            else {
                // A failed reply is parsed into the same model, so its status field tells observers
                // that it failed.
                val jsonError = response.errorBody()?.charStream()
                if (jsonError != null) {
                    responseBody = Gson().fromJson(jsonError, ListHistoryResponseModel::class.java)
                }
            }
        }
        catch (ex: Throwable) {
            ex.printStackTrace()
            responseBody.message = ex.message
        }
        finally {
            // Runs whether or not the request or parsing threw, so loading is always cleared and
            // observers always receive a result, a failed one too.
            withContext(Dispatchers.Main) {
                viewModel.loading.value = false
                viewModel.historyBib.value = responseBody
            }
        }
    }
}
