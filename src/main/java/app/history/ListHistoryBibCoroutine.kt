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
                // A failed reply is parsed into the same model, so its status field decides below
                // whether it gets posted.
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
            // Only a result whose status is true is posted; otherwise loading and historyBib keep
            // their previous values.
            if (responseBody.status == true) {
                withContext(Dispatchers.Main) {
                    viewModel.loading.value = false
                    viewModel.historyBib.value = responseBody
                }
            }
        }
    }
}
