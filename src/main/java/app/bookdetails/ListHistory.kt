/*
 * Fetches the license histories. When the response status is true, it gives the non-null books to
 * the view model as similar contents, on the main thread.
 */
package app.bookdetails

import com.telvatix.elibrary.android.features.library.details.BookDetailsViewModel
import app.api.ApiClient
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.response.ListHistoryResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ListHistory(
    private val viewModel: BookDetailsViewModel,
) {

    suspend fun load()  {
        var response = ListHistoryResponseModel()
        try {
            val r = ApiClient.licenseService.getHistories()
            if (r.isSuccessful) {
                response = r.body()!!
            } else {
                r.errorBody()?.charStream()?.let {
                    // Error bodies are parsed with Gson into the same model, so a failed call can
                    // still carry a status and message.
                    response = Gson().fromJson(it, ListHistoryResponseModel::class.java)
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            response.message = t.message
        } finally {
            // This runs in finally, so a thrown call leaves the default model. A null or false
            // status publishes nothing and leaves similarContents unchanged.
            if (response.status == true) {
                withContext(Dispatchers.Main) {

                    response.data?.books?.toMutableList()?.let { books ->
                        viewModel.similarContents.value = books.filterNotNull().toMutableList()
                    }
                }
            }
        }
    }
}
