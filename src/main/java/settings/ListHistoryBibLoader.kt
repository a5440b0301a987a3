/*
 * Fetches the borrow history from ApiClient.storeApi and builds a ListHistoryResponseModel from
 * the success body or, on a non-2xx reply, from the error body parsed with Gson. Only when that
 * model's status is true does ListHistoryBibUpdater copy its books into SettingsViewModel on the
 * main dispatcher.
 */
package settings

import app.api.ApiClient
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.response.ListHistoryResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loader for the bib list history from the API.
 */
class ListHistoryBibLoader(private val viewModel: SettingsViewModel) {
    /**
     * Load the bib list history from the API.
     */
    suspend fun load() {
        var result = ListHistoryResponseModel()
        try {
            val response = ApiClient.storeApi.getBorrowHistory()
            if (response.raw().isSuccessful) {
                // A null body throws here and is handled by the catch block below.
                result = response.body()!!
            } else {
                response.errorBody()?.let {
                    result = Gson().fromJson(it.charStream(), ListHistoryResponseModel::class.java)
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            result.message = t.message
        } finally {
            // A null or false status skips the update, so isWaitingLoading is left as it was.
            if (result.status == true) {
                withContext(Dispatchers.Main) {
                    val updater = ListHistoryBibUpdater(viewModel, result)
                    updater.update()
                }
            }
        }
    }
}
